/*
 * Serializable holder for a list of AuntModel entries, read from the unannotated "auntList" key.
 */
package com.elvalix.nurse.android.customer.model;

import java.util.List;

public class AuntListModel extends BaseModel {

    private static final long serialVersionUID = -1012658741011587752L;

    private List<AuntModel> auntList;


    public List<AuntModel> getAuntList() {
        return auntList;
    }


    public void setAuntList(List<AuntModel> auntList) {
        this.auntList = auntList;
    }
}
