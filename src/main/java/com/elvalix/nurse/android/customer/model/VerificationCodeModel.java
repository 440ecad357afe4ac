/*
 * Wraps the showInvite flag. isInviteShown returns true only when it equals "0", so "1", any other
 * text, or null gives false.
 */
package com.elvalix.nurse.android.customer.model;

public class VerificationCodeModel extends BaseModel {

	private static final long serialVersionUID = 8790954124230788391L;
	
	private String showInvite;

	public String getShowInvite() {
		return showInvite;
	}

	public void setShowInvite(String showInvite) {
		this.showInvite = showInvite;
	}
	
	public boolean isInviteShown() {
		return "0".equals(showInvite);
	}
}
