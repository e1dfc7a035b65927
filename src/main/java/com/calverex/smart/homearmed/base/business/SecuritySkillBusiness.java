/*
 * Fetches the common configuration through the inherited asyncHashMap call, which passes a map of
 * string keys to string values to the listener.
 */
package com.calverex.smart.homearmed.base.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;

import java.util.Map;

public class SecuritySkillBusiness extends Business {

    /**
     * 获取通用配置
     */
    public void getCommonConfig(Business.ResultListener<Map<String, String>> listener) {
        // Names the API and its version; String.class tells asyncHashMap the type of the map's
        // values.
        ApiParams apiParams = new ApiParams("thing.m.security.app.common.config", "1.0");
        asyncHashMap(apiParams, String.class, listener);
    }
}
