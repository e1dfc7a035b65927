/*
 * Holds a family's default home as a string; @Keep holds the class through code shrinking.
 */
package com.calverex.smart.commonbiz.api.family.bean;

import androidx.annotation.Keep;

@Keep
public class FamilyExtraInfoBean {

    private String defaultHome;

    public String getDefaultHome() {
        return defaultHome;
    }

    public void setDefaultHome(String defaultHome) {
        this.defaultHome = defaultHome;
    }
}
