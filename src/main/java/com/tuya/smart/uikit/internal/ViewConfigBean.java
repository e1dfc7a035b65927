/*
 * Config bean whose settings are string key and value pairs in a public map, created empty.
 */
package com.tuya.smart.uikit.internal;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseConfigBean;

public class ViewConfigBean extends BaseConfigBean {
    public Map<String, String> configMap = new HashMap<>();
}
