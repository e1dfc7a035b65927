/*
 * Plain holder for one init key string, with a public field and accessors.
 */
package com.tuya.sdk.config.bean;

public class InitKeyBean {

    public String initKey;

    public String getInitKey() {
        return initKey;
    }

    public void setInitKey(String initKey) {
        this.initKey = initKey;
    }
}
