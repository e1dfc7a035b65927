/*
 * Mutable holder for one authorization card: the title and description shown on it, its AuthState,
 * a type string that the picker adapter compares with marketingPush and dataAuthorization, and a
 * url. No defaults are set, so authState starts null, which the adapter shows as unchecked and
 * toggles to CHECKED.
 */
package com.calverex.smart.privacy.setting.bean;

public class AuthChoiceBean {

    /**
     * 权限Title
     */
    private String authTitle;

    /**
     * 权限描述
     */
    private String authDesc;

    /**
     * 权限状态
     */
    private AuthState authState;

    /**
     * Compared with equals against the adapter's type constants; a null or unknown type means the
     * card simply toggles.
     */
    private String type;
    private String url;

    public String getAuthDesc() {
        return authDesc;
    }

    public AuthState getAuthState() {
        return authState;
    }

    public String getAuthTitle() {
        return authTitle;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setAuthDesc(String authDesc) {
        this.authDesc = authDesc;
    }

    public void setAuthState(AuthState authState) {
        this.authState = authState;
    }

    public void setAuthTitle(String authTitle) {
        this.authTitle = authTitle;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
