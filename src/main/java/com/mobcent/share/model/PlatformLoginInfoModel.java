/*
 * Plain holder for a platform login's openid, validation flag and action. These start as null,
 * false and null until they are set.
 */
package com.mobcent.share.model;

public class PlatformLoginInfoModel {
	private String openid, action;
	private boolean validation;

	public String getOpenid() { return openid; }
	public void setOpenid(String openid) { this.openid = openid; }

	public boolean isValidation() { return validation; }
	public void setValidation(boolean validation) { this.validation = validation; }

	public String getAction() { return action; }
	public void setAction(String action) { this.action = action; }
}
