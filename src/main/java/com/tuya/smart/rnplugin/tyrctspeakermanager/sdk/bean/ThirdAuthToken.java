/*
 * Plain holder for a third-party token, with one getter and one setter per field and no checks;
 * every field is a String that stays null until set.
 */
package com.tuya.smart.rnplugin.tyrctspeakermanager.sdk.bean;

import java.io.Serializable;

/** A third party's sign-in token in the speaker's form: its access and refresh tokens, lifetime, type and the account's nickname and avatar. */
public class ThirdAuthToken implements Serializable {

    /**
     * Field names keep their underscores, and the accessors follow them, as in getAccess_token and
     * setAccess_token.
     */
    private String access_token;
    private String refresh_token;
    /**
     * The lifetime is held as text, not a number, so a reader must parse it.
     */
    private String expires_in;
    private String type;
    private String nickname;
    private String head_img_url;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_img_url() {
        return head_img_url;
    }

    public void setHead_img_url(String head_img_url) {
        this.head_img_url = head_img_url;
    }
}
