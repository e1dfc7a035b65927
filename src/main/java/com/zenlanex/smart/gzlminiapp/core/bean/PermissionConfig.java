/*
 * Describes a permission config as a name, a version and a list of PermissionInnerMethod entries.
 * The fastjson JSONField annotations read these from the JSON keys "methods", "name" and
 * "version".
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

@Keep
public class PermissionConfig {

    @JSONField(name = "methods")
    private List<PermissionInnerMethod> methods;
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "version")
    private String version;

    public List<PermissionInnerMethod> getMethods() {
        return methods;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Stores the caller's list reference as is; null is accepted.
     */
    public void setMethods(List<PermissionInnerMethod> methodsDTOList) {
        this.methods = methodsDTOList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
