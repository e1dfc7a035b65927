package com.calverex.smart.android.network.http;

/** A signed, encrypted answer: result holds the encrypted payload, sign its signature. */
public class BusinessEncryptResponse {
    private String result;
    private long t;
    private String sign;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
