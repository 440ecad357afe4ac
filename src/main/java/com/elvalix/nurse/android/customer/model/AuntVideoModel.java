/*
 * Holds the url of one aunt video; videoUrl is null when the key is absent.
 */
package com.elvalix.nurse.android.customer.model;

/**
 * Video of an aunt.
 */
public class AuntVideoModel extends BaseModel {

    private static final long serialVersionUID = 79223966436519414L;

    private String videoUrl;

    public AuntVideoModel() {
    }

    public String getVideoUrl() {
        return videoUrl;
    }

}
