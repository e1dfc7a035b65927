/*
 * One user-data entry: a type code, a string value and a payload type, all marked non-null.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;

public class Attribute {

    @NonNull
    public Integer type;

    @NonNull
    public String value;

    @NonNull
    public Integer payloadType;

}
