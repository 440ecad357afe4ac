/*
 * Holds one page of aunt records and the page count; auntList is null, not empty, when its key is
 * absent.
 */
package com.elvalix.nurse.android.customer.model;

import java.util.List;

/**
 * One page of aunts; totalPage is a number string.
 */
public class AuntPageModel extends BaseModel {

    private static final long serialVersionUID = -1413911579697744374L;

    private List<AuntBaseModel> auntList;

    private String totalPage;

    public AuntPageModel() {
    }

    public List<AuntBaseModel> getAuntList() {
        return auntList;
    }

    /**
     * Parse this before comparing it with a page number, because as text "10" sorts before "9".
     */
    public String getTotalPage() {
        return totalPage;
    }

}
