/*
 * Holds the share message, invitation code and invitation url as strings filled by field name.
 * None has a setter, and each is null when its key is absent.
 */
package com.elvalix.nurse.android.customer.model;

/**
 * Invitation of the user: share text, code and link.
 */
public class InvitationModel extends BaseModel {

    private static final long serialVersionUID = -2193342638954312263L;

    private String message;

    private String invitationCode;

    private String invitationUrl;

    public InvitationModel() {
    }

    public String getMessage() {
        return message;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getInvitationUrl() {
        return invitationUrl;
    }

}
