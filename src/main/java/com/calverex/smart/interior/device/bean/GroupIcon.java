/*
 * Serializable icon description with a default flag, an image url, a cloud key and an open url,
 * filled through setters or by fastjson.
 */
package com.calverex.smart.interior.device.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class GroupIcon implements Serializable {

    /**
     * Pins the JSON key to isDefault, since fastjson would otherwise derive the name default from
     * the isDefault getter.
     */
    @JSONField(name = "isDefault")
    private boolean isDefault;
    private String url;
    private String cloudKey;
    private String openUrl;

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public String getCloudKey() {
        return cloudKey;
    }

    public void setCloudKey(String cloudKey) {
        this.cloudKey = cloudKey;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


}
