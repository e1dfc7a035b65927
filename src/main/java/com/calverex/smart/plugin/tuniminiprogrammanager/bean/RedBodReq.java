/*
 * Holds a required key and an effectPage string defaulting to current.
 */
package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

import androidx.annotation.NonNull;

public class RedBodReq {
    @NonNull
    public String effectPage = "current";
    @NonNull
    public String key;
}
