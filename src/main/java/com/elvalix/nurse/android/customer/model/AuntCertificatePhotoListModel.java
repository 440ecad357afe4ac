/*
 * Jackson bean that holds the server's "skillCertificates" array as photoList; the field stays
 * null when that key is absent.
 */
package com.elvalix.nurse.android.customer.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class AuntCertificatePhotoListModel extends BaseModel {

    @JsonProperty(value = "skillCertificates")
    private List<AuntCertificatePhotoModel> photoList;

    public AuntCertificatePhotoListModel() {
    }

    public List<AuntCertificatePhotoModel> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<AuntCertificatePhotoModel> photoList) {
        this.photoList = photoList;
    }

}
