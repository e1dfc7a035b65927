/*
 * Reports dynamic page and template events to the monitor held by MistCore's config, using two
 * call shapes. Failures go as "mtBizResport"/"BIZ_O2O" with an attribute object and an info
 * string. Successes and download failures go as "behavior" with an event name, null and a map.
 * Environments whose "templateType" is "BirdNest" get the base event name, and all others get the
 * "_Qp" variant. A missing biz code becomes "MIST_DEF".
 */
package com.tuya.android.mist.core.internal;

import android.text.TextUtils;

import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.util.KbdLog;

import java.util.HashMap;
import java.util.Map;

import unnamed.hk;

public class MonitorUtils {
    private static final String KEY_TYPE = "templateType";
    private static final String KEY_TYPE_BIRDNEST = "BirdNest";

    // 动态页面请求失败埋点
    public static void failedDynamicPageRpc(String info) {
        hk<String, String> error = new hk<>();
        //错误信息描述--模板异常类型
        error.put("msg", "none_blocks");
        MistCore.getInstance().getConfig().getMonitor()
                .monitor("mtBizResport", "BIZ_O2O", "O2O_Dynamic_Page", error, info);
    }

    // 动态页面失败埋点
    public static void failedDynamicPage(Env env, String failureId) {
        // The fallback applies when env is null or its bizCode is empty. With a null env,
        // isBirdNest is false, so the "_Qp" event is used.
        String bizCode = env != null && !TextUtils.isEmpty(env.bizCode) ? env.bizCode : "MIST_DEF";
        boolean isBirdNest = env != null && KEY_TYPE_BIRDNEST.equals(env.get(KEY_TYPE));

        hk<String, String> error = new hk<>();
        // An empty failureId leaves out the "failIds" attribute but the event is still sent.
        if (!TextUtils.isEmpty(failureId)) {
            //失败模版id
            error.put("failIds", failureId);
        }
        MistCore.getInstance().getConfig().getMonitor()
                .monitor("mtBizResport", "BIZ_O2O", isBirdNest ? "O2O_Dynamic_Page" : "O2O_Dynamic_Page_Qp", error, bizCode);
    }

    // 动态页面模板获取失败埋点
    public static void failedDynamicTemplate(String info, Map<String, String> eventAttributes, boolean isBirdNest, String pageName) {
        hk<String, String> error = new hk<>();
        error.put("pageName", pageName);
        if (eventAttributes != null) {
            // Caller attributes are copied after "pageName", so an entry with that key in them
            // replaces the page name.
            error.putAll(eventAttributes);
        }
        MistCore.getInstance().getConfig().getMonitor()
                .monitor("mtBizResport", "BIZ_O2O", isBirdNest ? "O2O_Dynamic_Template" : "O2O_Dynamic_Template_Qp", error, info);
    }

    // 动态页面模板下载失败埋点
    public static void failedDynamicTemplateDownload(String templateId, Map<String, String> eventAttributes, boolean isBirdNest, String pageName) {
        // Nothing is reported without a page name.
        if(TextUtils.isEmpty(pageName)){
            return;
        }

        Map<String, String> eventAttributesNew = new HashMap<>();
        eventAttributesNew.put("pageName", pageName);
        eventAttributesNew.put("templateId", templateId);
        if (eventAttributes != null) {
            // Copied last, caller attributes override "pageName" and "templateId" when they hold
            // those keys.
            eventAttributesNew.putAll(eventAttributes);
        }

        String eventName = isBirdNest ? "O2O_Dynamic_Template_Failure" : "O2O_Dynamic_Template_Failure_Qp";
        // The behavior form takes the event name second, null third and the attribute map fourth.
        MistCore.getInstance().getConfig().getMonitor().monitor("behavior", eventName, null, eventAttributesNew);
    }

    // 动态页面解析失败埋点
    public static void failedDynamicParse(String info, Map<String, String> eventAttributes, String errorMsg) {
        hk<String, String> error = new hk<>();
        if (eventAttributes != null) {
            error.putAll(eventAttributes);
        }
        // "msg" is put after the caller attributes, so errorMsg always wins over any "msg" they
        // carry.
        error.put("msg", errorMsg);
        MistCore.getInstance().getConfig().getMonitor()
                .monitor("mtBizResport", "BIZ_O2O", "O2O_Dynamic_Parse", error, info);
        KbdLog.w("failedDynamicParse, templateId: " + info + " msg: " + errorMsg);
    }

    // 动态页面渲染失败埋点
    public static void failedDynamicRender(String info, Map<String, String> eventAttributes, String errorMsg) {
        hk<String, String> error = new hk<>();
        if (eventAttributes != null) {
            error.putAll(eventAttributes);
        }
        error.put("msg", errorMsg);
        MistCore.getInstance().getConfig().getMonitor()
                .monitor("mtBizResport", "BIZ_O2O", "O2O_Dynamic_Render", error, info);
        KbdLog.w("failedDynamicRender, templateId: " + info);
    }

    // 动态页面埋点
    public static void successDynamicPage(Env env) {
        // Same fallback as failedDynamicPage: a null env or empty bizCode reports page "MIST_DEF".
        String pageName = env != null && !TextUtils.isEmpty(env.bizCode) ? env.bizCode : "MIST_DEF";
        boolean isBirdNest = env != null && KEY_TYPE_BIRDNEST.equals(env.get(KEY_TYPE));

        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        Map<String, String> eventAttributes = new HashMap<>();
        eventAttributes.put("pageName", pageName);
        String eventName = isBirdNest ? "O2O_Dynamic_Page" : "O2O_Dynamic_Page_Qp";
        MistCore.getInstance().getConfig().getMonitor().monitor("behavior", eventName, null, eventAttributes);
    }

    // 动态模板埋点
    public static void successDynamicTemplate(String info, boolean isOk, Map<String, String> eventAttributes, boolean isBirdNest, String pageName) {
        Map<String, String> eventAttributesNew = new HashMap<>();
        if (eventAttributes != null && !eventAttributes.isEmpty()) {
            eventAttributesNew.putAll(eventAttributes);
        }
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        eventAttributesNew.put("pageName", pageName);

        // isOk true reports "add", and false reports "update".
        String state = isOk ? "add" : "update";

        Map<String, String> eventAttributesNew02 = new HashMap<>();
        eventAttributesNew02.put("pageName", pageName);
        eventAttributesNew02.put("templateId", info);
        eventAttributesNew02.put("state", state);
        // Caller attributes go in last, so they can override "pageName", "templateId" or "state".
        // For example, a caller map with state "x" replaces "add".
        if (eventAttributes != null) {
            eventAttributesNew02.putAll(eventAttributes);
        }

        String eventName = isBirdNest ? "O2O_Dynamic_Template" : "O2O_Dynamic_Template_Qp";
        MistCore.getInstance().getConfig().getMonitor().monitor("behavior", eventName, null, eventAttributesNew02);
    }
}
