/*
 * Mutable pair of a pid and a version string, created empty or with both values; nothing checks or
 * defaults either field.
 */
package com.tuya.smart.panelcaller.bean;

public class ProductParams {

    private String pid;

    private String ver;

    /**
     * Leaves both fields null until the setters run.
     */
    public ProductParams() {
    }

    public ProductParams(String pid, String ver) {
        this.pid = pid;
        this.ver = ver;
    }

    public String getPid() {
        return pid;
    }

    public String getVer() {
        return ver;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
