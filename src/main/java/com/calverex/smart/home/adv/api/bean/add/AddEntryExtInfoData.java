/*
 * Serializable holder for an entry's extra info, currently one miniprogram code string.
 */
package com.calverex.smart.home.adv.api.bean.add;

import java.io.Serializable;

public class AddEntryExtInfoData implements Serializable {

    private String miniprogramCode;

    public String getMiniprogramCode() {
        return miniprogramCode;
    }

    public void setMiniprogramCode(String miniprogramCode) {
        this.miniprogramCode = miniprogramCode;
    }
}
