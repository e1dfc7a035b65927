package com.tuya.sdk.hardwareprotocol.bean;

/**
 * The data points that a device on the local network reports (parsed from its frame's JSON): the
 * data points as JSON, their time, and for a sub-device its id and type.
 */
public class HDpResponse {

    private String dps;
    private long t;
    private String cid;
    private int ctype;
    private String mbid;

    public String getDps() {
        return dps;
    }

    public void setDps(String dps) {
        this.dps = dps;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public String getMbid() {
        return mbid;
    }

    public void setMbid(String mbid) {
        this.mbid = mbid;
    }
}
