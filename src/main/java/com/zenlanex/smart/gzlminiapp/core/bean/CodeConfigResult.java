/*
 * Wraps a map of CodeConfigInfo entries keyed by string; the map starts null, and getConfigMap
 * returns the stored map itself, not a copy.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class CodeConfigResult {
    private Map<String, CodeConfigInfo> configMap;

    public Map<String, CodeConfigInfo> getConfigMap() {
        return this.configMap;
    }

    public void setConfigMap(Map<String, CodeConfigInfo> configMap) {
        this.configMap = configMap;
    }
}
