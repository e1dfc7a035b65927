package com.calverex.smart.plugin.tuniminihighwaymanager.bean;

/**
 * The mini app's user ticket from the cloud: the auth code that is traded for a highway token.
 */
public class TicketBean {
    private String auth_code;

    public String getAuth_code() {
        return auth_code;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }
}
