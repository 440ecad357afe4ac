package com.elvalix.nurse.android.customer.model;

/**
 * Logged-in user; the token is the value sent back in the "token" header.
 */
public class UserModel extends BaseModel {

    /**
     * Fixed value, so instances serialized earlier still deserialize while the fields stay
     * compatible; changing it makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 2774429036427677433L;

    private String userId;

    private String nickName;

    private String mobile;

    private String avatar;

    private String pushAlias;

    private String token;

    public UserModel() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPushAlias() {
        return pushAlias;
    }

    public void setPushAlias(String pushAlias) {
        this.pushAlias = pushAlias;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
