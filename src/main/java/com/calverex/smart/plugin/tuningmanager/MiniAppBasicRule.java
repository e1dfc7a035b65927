/*
 * Reads the mini-app basic rule, a JSON string kept in the Tangram config service under path
 * miniApp:basicRule, and pulls out the string list at ng.blackList. getBlackList returns null when
 * the rule is empty, when either level is missing, or when parsing throws; parse errors are
 * printed and otherwise swallowed.
 */
package com.calverex.smart.plugin.tuningmanager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.thingtangramapi.TangramApiService;

import java.util.List;

public class MiniAppBasicRule {

    private static String getBasicRule() {
        // An empty string is the default when no basicRule value is stored, and getBlackList skips
        // parsing in that case.
        return ((TangramApiService) MicroContext.getServiceManager().findService(TangramApiService.class.getName()))
                .path("miniApp:basicRule")
                .valueString("basicRule", "");
    }

    public static List<String> getBlackList() {
        String rule = getBasicRule();
        if (!TextUtils.isEmpty(rule)) {
            try {
                JSONObject mRule = JSON.parseObject(rule);
                if (mRule != null && mRule.containsKey("ng")) {
                    JSONObject ngRule = mRule.getJSONObject("ng");
                    if (ngRule != null && ngRule.containsKey("blackList")) {
                        JSON blackListRule = ngRule.getJSONArray("blackList");
                        if (blackListRule != null) {
                            // The array is serialized again and parsed as a string list, so
                            // {"ng":{"blackList":["a","b"]}} yields ["a","b"].
                            return JSON.parseArray(blackListRule.toString(), String.class);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
