package com.calverex.smart.interior.device.confusebean;

import com.alibaba.fastjson.JSONObject;

/**
 * Protocol 401 message: a home's scene rule was added, updated or deleted. Its data holds the
 * change's type ("add-simple", "update-simple", "delete-simple") and the ruleId; a() is getData().
 */
public class MQ_401_SmartEnableUpdate {
    private final JSONObject data;

    public MQ_401_SmartEnableUpdate(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }

    public JSONObject a() {
        return data;
    }
}
