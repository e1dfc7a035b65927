/*
 * Serializable schema holder for bitmap values, storing only a maximum length next to the fixed
 * type name.
 */
package com.tuya.smart.android.device.bean;

import java.io.Serializable;

public class BitmapSchemaBean implements Serializable {
    public static final String type = "bitmap";
    private int maxlen;

    public int getMaxlen() {
        return maxlen;
    }

    public void setMaxlen(int maxlen) {
        this.maxlen = maxlen;
    }
}
