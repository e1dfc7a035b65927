/*
 * Carries a real-name state result: the card's ICCID plus a nested AuthBean holding authUrl,
 * needAuth and operationCode. The getIccid and setIccid accessors read and write the field spelled
 * ICCID. AuthBean is a non-static inner class, so creating one needs an enclosing RealNameAuthBean
 * instance.
 */
package com.calverex.smart.device.iotcard.bean;

public class RealNameAuthBean {

	private AuthBean authVo;
	private String ICCID;

	public AuthBean getAuthVo() {
		return authVo;
	}

	public String getIccid() {
		return ICCID;
	}

	public void setAuthVo(AuthBean authVo) {
		this.authVo = authVo;
	}

	public void setIccid(String ICCID) {
		this.ICCID = ICCID;
	}

	public class AuthBean {

		private String authUrl;
		private boolean needAuth;
		private String operationCode;

		public String getAuthUrl() {
			return authUrl;
		}

		public String getOperationCode() {
			return operationCode;
		}

		public boolean isNeedAuth() {
			return needAuth;
		}

		public void setAuthUrl(String authUrl) {
			this.authUrl = authUrl;
		}

		public void setNeedAuth(boolean needAuth) {
			this.needAuth = needAuth;
		}

		public void setOperationCode(String operationCode) {
			this.operationCode = operationCode;
		}
	}
}
