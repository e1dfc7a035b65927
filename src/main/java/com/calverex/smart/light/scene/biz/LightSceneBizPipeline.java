/*
 * Pipeline task that, for a home the current user owns, points the scene plugin's Atop URL config
 * at two light device-list APIs, version 1.0 each; other homes only get a log line.
 */
package com.calverex.smart.light.scene.biz;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.homepage.light.util.LightHomeUtil;
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask;
import com.calverex.smart.scene.api.IThingNewScenePlugin;
import com.calverex.smart.scene.api.service.IAtopUrlConfig;

import kotlin.Pair;

public class LightSceneBizPipeline extends AbsPipelineTask {
    @Override
    public void run() {
        // 初始化扩展API地址
        boolean familySMB = LightHomeUtil.INSTANCE.isHomeOwner(LightHomeUtil.getCurrentHomeId());
        if (familySMB) {
            L.e("---", "LightSceneBizPipeline running...");
            // Throwable is caught so a failure in plugin lookup or configuration does not escape
            // the pipeline run; it is only printed.
            try {
                IThingNewScenePlugin service = PluginManager.service(IThingNewScenePlugin.class);
                // Without the plugin nothing is configured and nothing is logged.
                if (service != null) {
                    IAtopUrlConfig config = service.sceneServiceInstance().getAtopUrlConfig();
                    config.setPrimaryAtopUrl(new Pair<>("thing.m.light.action.devList", "1.0"));
                    config.setFallbackAtopUrl(new Pair<>("thing.m.light.condition.devList", "1.0"));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {

            L.e("---", "LightSceneBizPipeline not running, not SMB home");
        }
    }

}
