/*
 * Holds one returned entry in private fields, each with a getter and setter that store and return
 * the value as given; nothing here parses, merges or checks data. Unset fields keep Java's
 * defaults: null strings, version 0, gmtModified 0 and full false.
 */
package com.calverex.smart.android.tangram.remote.bean;

/**
 * One config in the server's answer: its newest revision and either its whole data (full) or a
 * patch against the revision that the app sent.
 */
public class ReturnBeanItem {
    private String module;
    private String appVersion;
    private int version;
    private String id;
    private String data;
    /**
     * Because it defaults to false, an item read before setFull runs counts as a patch rather than
     * whole data, so whoever fills an item must set this flag.
     */
    private boolean full;
    private long gmtModified;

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

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isFull() {
        return full;
    }

    public void setFull(boolean full) {
        this.full = full;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }
}
