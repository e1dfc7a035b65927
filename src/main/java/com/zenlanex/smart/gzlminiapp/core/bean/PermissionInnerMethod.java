/*
 * Describes one permission method by its name, plugin and scope array, mapped from the JSON keys
 * "name", "plugin" and "scope" through fastjson annotations.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class PermissionInnerMethod {
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "plugin")
    private String plugin;
    @JSONField(name = "scope")
    private String[] scope;

    public String getName() {
        return name;
    }

    public String getPlugin() {
        return plugin;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements changes this object
     * too.
     */
    public String[] getScope() {
        return scope;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlugin(String plugin) {
        this.plugin = plugin;
    }

    public void setScope(String[] scope) {
        this.scope = scope;
    }
}
