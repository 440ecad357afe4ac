package com.elvalix.nurse.android.customer.model;

import org.simpleframework.xml.Root;

/**
 * Answer of the WeChat unified order, read from XML by SimpleXML; elements nobody reads are
 * skipped.
 */
@Root(name = "xml", strict = false)
public class WxPrepayOrderModel extends BaseModel {

    private static final long serialVersionUID = -5210739148315870452L;

    /**
     * SimpleXML creates the object through this no-argument constructor before filling it.
     */
    public WxPrepayOrderModel() {
    }

}
