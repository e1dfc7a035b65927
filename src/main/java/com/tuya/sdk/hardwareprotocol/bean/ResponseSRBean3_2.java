package com.tuya.sdk.hardwareprotocol.bean;

/** The head of a 3.2 and later gateway reply: its protocol version, sequence (s) and time (o). */
public class ResponseSRBean3_2 {

    private String version;
    private int s;
    private int o;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    public int getO() {
        return o;
    }

    public void setO(int o) {
        this.o = o;
    }
}
