// Stand-in for the web-shop SDK (no registry serves it): a plain web view; no shop account is reached.
package com.youzan.androidsdk;

/** The shop session that the app's own server hands out. */
public class YouzanToken {
    private String accessToken;
    private String cookieKey;
    private String cookieValue;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCookieKey(String cookieKey) {
        this.cookieKey = cookieKey;
    }

    public void setCookieValue(String cookieValue) {
        this.cookieValue = cookieValue;
    }

    String getCookieKey() {
        return cookieKey;
    }

    String getCookieValue() {
        return cookieValue;
    }
}
