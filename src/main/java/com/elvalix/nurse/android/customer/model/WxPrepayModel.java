package com.elvalix.nurse.android.customer.model;

import org.simpleframework.xml.Root;

/**
 * Request body of the WeChat unified order, written as XML by SimpleXML; no caller fills it yet.
 */
@Root(name = "xml")
public class WxPrepayModel extends BaseModel {

    /**
     * Fixed, so serialized copies stay readable while the fields are unchanged.
     */
    private static final long serialVersionUID = 3166385432315672147L;

    public WxPrepayModel() {
    }

}
