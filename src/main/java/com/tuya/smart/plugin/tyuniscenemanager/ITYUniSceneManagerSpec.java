package com.tuya.smart.plugin.tyuniscenemanager;

import com.calverex.android.universal.base.ThingPluginResult;
import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.tuya.smart.plugin.tyuniscenemanager.bean.RecommendSceneCallBack;
import com.tuya.smart.plugin.tyuniscenemanager.bean.RecommendSceneParams;

/**
 * The scene pages that a mini app opens, as a plug-in API.
 */
public interface ITYUniSceneManagerSpec {

    void openRecommendSceneDetail(RecommendSceneParams params, ITYUniChannelCallback<ThingPluginResult<RecommendSceneCallBack>> success, ITYUniChannelCallback<ThingPluginResult> error);
}
