/*
 * Holds an id and key pair for a cloud project as plain strings; both start null, and the setters
 * store whatever they are given without checks.
 */
package com.tuya.smart.gzlminiapp.core.bean;

import androidx.annotation.Keep;

@Keep
public class CloudProject {
    private String cloudProjectId;
    private String cloudProjectKey;

    public String getCloudProjectId() {
        return this.cloudProjectId;
    }

    public String getCloudProjectKey() {
        return this.cloudProjectKey;
    }

    public void setCloudProjectId(String cloudProjectId) {
        this.cloudProjectId = cloudProjectId;
    }

    public void setCloudProjectKey(String cloudProjectKey) {
        this.cloudProjectKey = cloudProjectKey;
    }
}
