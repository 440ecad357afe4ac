/*
 * Holds the url of one certificate photo as Jackson reads it; url stays null when the key is
 * absent.
 */
package com.elvalix.nurse.android.customer.model;

/**
 * One certificate photo.
 */
public class AuntCertificatePhotoModel extends BaseModel {

    private static final long serialVersionUID = 2046726627683279L;

    private String url;

    public AuntCertificatePhotoModel() {
    }

    public String getUrl() {
        return url;
    }

}
