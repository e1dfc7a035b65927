/*
 * Mutable holder for access_token, refresh_token, uid and expire_time, each read and written
 * through its own getter and setter with no checks or conversion.
 */
package com.calverex.smart.plugin.tuniminihighwaymanager.bean;

public class TokenBean {
    private String access_token;

    /**
     * A primitive long, so an unset bean reads 0 here, while the three String fields read null.
     */
    private long expire_time;

    private String refresh_token;

    private String uid;

    public String getAccess_token() {
        return access_token;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getUid() {
        return uid;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
