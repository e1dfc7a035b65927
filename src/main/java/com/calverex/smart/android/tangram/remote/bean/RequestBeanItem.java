/*
 * Holds one request entry as five private fields, each reached through a getter and setter that
 * store and return the value unchanged, with no checks. A field whose setter has not run keeps
 * Java's default: null for the three strings and 0 for lastVersion and lastGmtModified.
 */
package com.calverex.smart.android.tangram.remote.bean;

/**
 * One config that the app asks the server about, with the revision that it holds (0 and "" when
 * it holds none).
 */
public class RequestBeanItem {
    private String module;
    private String appVersion;
    private String lastId;
    private int lastVersion;
    /**
     * A long, so values beyond the int limit of 2147483647 are held without overflow.
     */
    private long lastGmtModified;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public int getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(int lastVersion) {
        this.lastVersion = lastVersion;
    }

    public long getLastGmtModified() {
        return lastGmtModified;
    }

    public void setLastGmtModified(long lastGmtModified) {
        this.lastGmtModified = lastGmtModified;
    }
}
