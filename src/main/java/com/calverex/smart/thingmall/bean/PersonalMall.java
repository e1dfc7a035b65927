/*
 * Plain holder for a jump URL and a hidden flag. @Keep stops code shrinking from removing or
 * renaming the class and its members.
 */
package com.calverex.smart.thingmall.bean;

import androidx.annotation.Keep;

@Keep
public class PersonalMall {
    public String jumpUrl;
    public boolean hidden;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
