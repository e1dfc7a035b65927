/*
 * Serializable holder for the maximum length of a string-typed schema, whose type name is the
 * fixed constant "string".
 */
package com.calverex.smart.android.device.bean;

import java.io.Serializable;

public class StringSchemaBean implements Serializable {
    public static final String type = "string";

    public int getMaxlen() {
        return maxlen;
    }

    public void setMaxlen(int maxlen) {
        this.maxlen = maxlen;
    }

    public int maxlen;
}
