package com.elvalix.nurse.android.customer.model;

/**
 * Envelope of every answer: {"code": ..., "msg": ..., "data": ...}. Code "200" is success and
 * "401" an unknown or expired token; any other code is a failure told by msg.
 */
public class CommonResponseModel<T> {

    private static final String CODE_SUCCEED = "200";

    private static final String CODE_EXPIRED = "401";

    /**
     * Compared as a string against "200" and "401".
     */
    private String code;

    private String msg;

    private T data;

    public CommonResponseModel() {
    }

    /**
     * A null or missing code makes both isSucceed and isExpired false.
     */
    public boolean isSucceed() {
        return CODE_SUCCEED.equals(code);
    }

    public boolean isExpired() {
        return CODE_EXPIRED.equals(code);
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

}
