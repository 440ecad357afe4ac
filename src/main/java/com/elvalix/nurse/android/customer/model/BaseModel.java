/*
 * Serializable root type that the model classes extend, with a fixed serialVersionUID.
 */
package com.elvalix.nurse.android.customer.model;

import java.io.Serializable;

/* Model基类 */
public class BaseModel implements Serializable {

    private static final long serialVersionUID = 7191682819413264486L;

    public BaseModel() {
    }

}
