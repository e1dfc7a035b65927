/*
 * Background startup step that reads the config value under miniApp:preInfos and preInfos, parses
 * it as JSON, and asks the preload service to preload each id in the pre_miniapp_id array, with
 * null scene and params. It returns without any work when the value is empty or the service cannot
 * be found, and it logs JSON errors.
 */
package com.zenlanex.smart.gzlminiapp.smart.init;

import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.asynclib.schedulers.Scheduler;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GZLMiniAppHomeIdlePipeLine extends AbstractPipeLineRunnable {
    @Override
    public void run() {
        String preInfos = GZLWrapper.instance.getConfigValue("miniApp:preInfos", "preInfos");
        if (TextUtils.isEmpty(preInfos)) {
            return;
        }
        // The service is looked up by its class name through the micro service manager; if the
        // lookup returns null, no preload happens.
        AbsMiniAppPreService microService = (AbsMiniAppPreService) MicroServiceManager.b().a(AbsMiniAppPreService.class.getName());
        if (microService == null) {
            return;
        }

        try {
            JSONObject json = new JSONObject(preInfos);
            // getJSONArray throws when the key is missing or its value is not an array, which ends
            // in the log below.
            JSONArray ids = json.getJSONArray("pre_miniapp_id");
            int size = ids.length();
            // A JSONException partway through stops the loop; the ids before it have already been
            // handed to the preload service.
            for (int i = 0; i < size; i++) {
                microService.preloadAppWithParams(ids.getString(i), null, null);
            }
        } catch (JSONException e) {
            GZLLog.error("GZLMiniAppHomeIdlePipeLine", e.getMessage());
        }

    }

    @Override
    public Scheduler runOn() {
        // run executes on the background scheduler.
        return ThreadEnv.background();
    }
}
