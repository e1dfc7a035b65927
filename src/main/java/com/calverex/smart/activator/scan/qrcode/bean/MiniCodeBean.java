/*
 * Holds two raw strings, "ap" and "blewifi", read from a code, with accessors and a dump; neither
 * is checked.
 */
package com.calverex.smart.activator.scan.qrcode.bean;

public class MiniCodeBean {
    private String ap;
    private String blewifi;

    public String getAp() {
        return ap;
    }

    public String getBlewifi() {
        return blewifi;
    }

    public void setAp(String ap) {
        this.ap = ap;
    }

    public void setBlewifi(String blewifi) {
        this.blewifi = blewifi;
    }

    /**
     * A field that is null prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "MiniCodeBean{" +
                "ap='" + ap + '\'' +
                ", blewifi='" + blewifi + '\'' +
                '}';
    }

}
