/*
 * UI configuration that adds a string-to-string sub-configuration map to the base settings.
 */
package com.tuya.smart.bean;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class SubConfigUIBaseBean extends UIBaseBean{

    public Map<String, String> subConfig;
}
