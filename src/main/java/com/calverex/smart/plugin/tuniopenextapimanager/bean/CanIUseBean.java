/*
 * Holds one required string field, api, as a request payload.
 */
package com.calverex.smart.plugin.tuniopenextapimanager.bean;

import androidx.annotation.NonNull;

public class CanIUseBean {
    @NonNull
    public String api;
}
