/*
 * Sends page and template success or failure events to the monitor from MistCore's config. Calls
 * take one of two forms: "mtBizResport" with "BIZ_O2O", an event name, a params object and a biz
 * code or template id, or "behavior" with an event name, null and a HashMap. needReport chooses
 * between the base event name and its "_Qp" variant; page-level methods derive it from the env.
 */
package com.tuya.smart.litho.mist.util;

import android.text.TextUtils;

import com.tuya.smart.litho.mist.api.Env;
import com.tuya.smart.litho.mist.api.MistCore;

import java.util.HashMap;
import java.util.Map;

import unnamed.hk;

public class MonitorUtils {
    private static final String KEY_TYPE = "templateType";
    private static final String KEY_TYPE_BIRDNEST = "BirdNest";

    public static void failedDynamicPageRpc(String bizCode) {
        hk params = new hk();
        params.put("msg", "none_blocks");
        MistCore.getInstance().getConfig().getMonitor().monitor("mtBizResport", "BIZ_O2O", "O2O_Dynamic_Page", params, bizCode);
    }

    public static void failedDynamicPage(Env env, String msg) {
        // Falls back to "MIST_DEF" when env is null or its bizCode is empty.
        String bizCode = (null != env && !TextUtils.isEmpty(env.bizCode)) ? env.bizCode : "MIST_DEF";
        // True only when env exists and its "templateType" value equals "BirdNest"; any other
        // value, null included, selects the "_Qp" event.
        boolean needReport = (null != env && KEY_TYPE_BIRDNEST.equals(env.get(KEY_TYPE)));
        hk params = new hk();

        // failIds is sent only when msg is non-empty.
        if (!TextUtils.isEmpty(msg)) {
            params.put("failIds", msg);
        }

        MistCore.getInstance().getConfig().getMonitor().monitor("mtBizResport", "BIZ_O2O", needReport ? "O2O_Dynamic_Page" : "O2O_Dynamic_Page_Qp", params, bizCode);
    }

    public static void failedDynamicTemplate(String templateId, Map<String, String> tplAttr, boolean needReport, String pageName) {
        hk params = new hk();
        params.put("pageName", pageName);
        if (null != tplAttr) {
            params.putAll(tplAttr);
        }
        MistCore.getInstance().getConfig().getMonitor().monitor("mtBizResport", "BIZ_O2O", needReport ? "O2O_Dynamic_Template" : "O2O_Dynamic_Template_Qp", params, templateId);
    }

    public static void failedDynamicTemplateDownload(String templateId, Map<String, String> tplAttr, boolean needReport, String pageName) {
        // Without a page name nothing is reported.
        if (TextUtils.isEmpty(pageName)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("pageName", pageName);
        // Entries from tplAttr are added afterwards and replace pageName or templateId when they
        // use the same keys.
        params.put("templateId", templateId);

        if (null != tplAttr) {
            params.putAll(tplAttr);
        }

        String event = needReport ? "O2O_Dynamic_Template_Failure" : "O2O_Dynamic_Template_Failure_Qp";
        MistCore.getInstance().getConfig().getMonitor().monitor("behavior", event, null, params);
    }

    public static void failedDynamicParse(String templateId, Map<String, String> tplAttr, String msg) {
        hk params = new hk();
        if (null != tplAttr) {
            params.putAll(tplAttr);
        }
        params.put("msg", msg);
        MistCore.getInstance().getConfig().getMonitor().monitor("mtBizResport", "BIZ_O2O", "O2O_Dynamic_Parse", params, templateId);
        // Also writes a warning log with the template id and message.
        KbdLog.w("failedDynamicParse, templateId: " + templateId + " msg: " + msg);
    }

    public static void failedDynamicRender(String templateId, Map<String, String> tplAttr, String msg) {
        hk params = new hk();
        if (null != tplAttr) {
            params.putAll(tplAttr);
        }
        params.put("msg", msg);
        MistCore.getInstance().getConfig().getMonitor().monitor("mtBizResport", "BIZ_O2O", "O2O_Dynamic_Render", params, templateId);
        KbdLog.w("failedDynamicRender, templateId: " + templateId);
    }


    public static void successDynamicPage(Env env) {
        // The page name is the env's bizCode, or "MIST_DEF" when it is missing.
        String pageName = (null != env && !TextUtils.isEmpty(env.bizCode)) ? env.bizCode : "MIST_DEF";
        boolean needReport = (null != env && KEY_TYPE_BIRDNEST.equals(env.get(KEY_TYPE)));

        if ((TextUtils.isEmpty(pageName))) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("pageName", pageName);

        String event = needReport ? "O2O_Dynamic_Page" : "O2O_Dynamic_Page_Qp";
        MistCore.getInstance().getConfig().getMonitor().monitor("behavior", event, null, params);
    }

    public static void successDynamicTemplate(String templateId, boolean isRereder, Map<String, String> tplAttr, boolean needReport, String pageName) {
        Map<String, String> params = new HashMap<>();

        if (null != tplAttr && !tplAttr.isEmpty()) {
            params.putAll(tplAttr);
        }

        // Returns without reporting when pageName is empty.
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        params.put("pageName", pageName);
        // isRereder true reports state "add", false reports "update".
        String state = isRereder ? "add" : "update";
        Map<String, String> paramsUlog = new HashMap<>();
        paramsUlog.put("pageName", pageName);
        paramsUlog.put("templateId", templateId);
        paramsUlog.put("state", state);
        if (null != tplAttr) {
            // tplAttr entries go in last, so they override pageName, templateId or state on key
            // clashes.
            paramsUlog.putAll(tplAttr);
        }
        String event = needReport ? "O2O_Dynamic_Template" : "O2O_Dynamic_Template_Qp";
        MistCore.getInstance().getConfig().getMonitor().monitor("behavior", event, null, paramsUlog);

    }


}
