package com.elvalix.nurse.android.customer.model;

/**
 * Self description of an aunt (JSON key auntsSynopsis).
 */
public class AuntDescriptionModel extends BaseModel {

    private static final long serialVersionUID = -2022409160780975848L;

    /**
     * Free text as received; null when the key is absent.
     */
    private String description;

    public AuntDescriptionModel() {
    }

    public String getDescription() {
        return description;
    }

}
