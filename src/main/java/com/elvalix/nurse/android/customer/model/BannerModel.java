/*
 * Holds one home banner: image address, target url and title, each a string that Jackson fills by
 * field name and that is null when missing.
 */
package com.elvalix.nurse.android.customer.model;

/**
 * Banner of the home page.
 */
public class BannerModel extends BaseModel {

    private static final long serialVersionUID = 2834438622577211835L;

    private String img;

    private String url;

    private String title;

    public BannerModel() {
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

}
