package com.calverex.smart.country.select.api.bean;

/**
 * A country as the cloud's country list gives it: a is the two-letter abbreviation, n the name,
 * c the dialing code without a plus sign, p the name's spelling for sorting.
 */
public class CountryRespBean {
    private String a;
    private String n;
    private String c;
    private String p;

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }
}
