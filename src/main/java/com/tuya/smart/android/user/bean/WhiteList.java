/*
 * Serializable bean that holds one countryCodes string as a single unparsed value, with a plain
 * getter and setter.
 */
package com.tuya.smart.android.user.bean;

import java.io.Serializable;

public class WhiteList implements Serializable {
    private String countryCodes;

    public WhiteList() {
    }

    public String getCountryCodes() {
        return this.countryCodes;
    }

    public void setCountryCodes(String countryCodes) {
        this.countryCodes = countryCodes;
    }
}
