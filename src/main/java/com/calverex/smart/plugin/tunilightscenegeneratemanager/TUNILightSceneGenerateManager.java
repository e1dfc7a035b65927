/*
 * Turns a request for generated light scenes into a call on the AILightSceneOperateManager
 * singleton and converts the answer into plugin results. predictLightScenes splits the requested
 * styles into two maps: per-product scene libraries for styles that carry scene data, and plain
 * style descriptors for styles that do not. It passes both maps, with the room id and scene type,
 * to generateScenes. The asynchronous callback maps each returned LightSceneDetailBean and its
 * actions into LightSceneInfo and LightSceneAction objects and sends the list to success. A
 * backend failure goes to failure as an internal error.
 */
package com.calverex.smart.plugin.tunilightscenegeneratemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.light.android.callback.IThingLightResultCallback;
import com.calverex.light.android.scene.bean.ThingLightSceneActionBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.light.scene.ai.generate.AILightSceneOperateManager;
import com.calverex.smart.light.scene.ai.generate.SceneLibBean;
import com.calverex.smart.light.scene.ai.generate.SceneStyleBean;
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunilightscenegeneratemanager.bean.LightSceneAction;
import com.calverex.smart.plugin.tunilightscenegeneratemanager.bean.LightSceneInfo;
import com.calverex.smart.plugin.tunilightscenegeneratemanager.bean.PredictLightSceneRequestParams;
import com.calverex.smart.plugin.tunilightscenegeneratemanager.bean.SceneData;
import com.calverex.smart.plugin.tunilightscenegeneratemanager.bean.SceneStyleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends ThingBaseUniPlugin, whose inherited context supplies the Android context handed to the
 * scene operator.
 */
public class TUNILightSceneGenerateManager extends ThingBaseUniPlugin implements ITUNILightSceneGenerateManagerSpec {

    /**
     * Log tag, used only when generation fails.
     */
    private String TAG = "TUNILightSceneGenerateManager";

    public TUNILightSceneGenerateManager(TUNIContext context) {
        super(context);
    }

    /**
     * Results arrive through the callbacks rather than a return value. success receives the
     * converted scene list once generateScenes answers. failure receives either a backend error or
     * the empty-styles case.
     */
    public void predictLightScenes(@NonNull PredictLightSceneRequestParams params, ITUNIChannelCallback<ThingPluginResult<List<LightSceneInfo>>> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        // The operator is a shared singleton and is initialized with the app context on every
        // request, before generateScenes is called.
        AILightSceneOperateManager sceneOperator = AILightSceneOperateManager.Companion.getInstance();
        sceneOperator.initialize(context.getContext());

        Integer groupId = params.roomId;
        Integer sceneType = params.sceneType;
        List<SceneStyleInfo> generateSceneStyles = params.generateSceneStyles;

        Map<String, SceneStyleBean> styleBeans = new HashMap();
        Map<String, Map<String, SceneLibBean>> styleSceneLibs = new HashMap();
        // An empty style list never reaches generateScenes and is reported through failure
        // instead.
        if (!generateSceneStyles.isEmpty()) {
            for (SceneStyleInfo generateSceneStyle : generateSceneStyles) {
                // Styles with scene data go to styleSceneLibs, keyed by style name. Styles with a null or
                // empty list go to styleBeans, keyed by nameRosettaKey.
                if (generateSceneStyle.sceneDataList != null && !generateSceneStyle.sceneDataList.isEmpty()) {
                    Map<String, SceneLibBean> sceneLibBeans = new HashMap();
                    for (SceneData scene : generateSceneStyle.sceneDataList) {
                        // Scenes are keyed by product id, so two scenes of one style with the same
                        // productId leave only the later one in the map.
                        String key = scene.productId;
                        SceneLibBean sceneLibBean = new SceneLibBean(generateSceneStyle.name,
                                scene.sceneId,
                                scene.sceneCellBackground,
                                scene.sceneData,
                                1,
                                scene.dpCode);
                        sceneLibBeans.put(key, sceneLibBean);
                    }
                    // A repeated style name replaces the earlier style's library, just as a
                    // repeated nameRosettaKey replaces the earlier descriptor in styleBeans.
                    styleSceneLibs.put(generateSceneStyle.name, sceneLibBeans);
                } else {
                    // A missing turnOnPercent is sent as 0.
                    SceneStyleBean sceneStyleBean = new SceneStyleBean(generateSceneStyle.name, generateSceneStyle.nameRosettaKey, generateSceneStyle.turnOnPercent == null ? 0 : generateSceneStyle.turnOnPercent);
                    styleBeans.put(generateSceneStyle.nameRosettaKey, sceneStyleBean);
                }
            }
            // Both maps are sent together, so one request can mix library-backed and
            // descriptor-only styles. For example, two styles with scenes and one without give
            // styleSceneLibs two entries and styleBeans one.
            sceneOperator.generateScenes(groupId.toString(), sceneType, styleBeans, styleSceneLibs, new IThingLightResultCallback<List<LightSceneDetailBean>>() {
                @Override
                public void onSuccess(List<LightSceneDetailBean> details) {
                    // A null result still counts as success and is reported as an empty list.
                    if (details == null) {
                        TUNIResultUtil.sendSuccessData(success, new ArrayList<>());
                    }else {
                        List<LightSceneInfo> sceneInfos = new ArrayList();
                        LightSceneInfo info;
                        LightSceneAction action;
                        for (LightSceneDetailBean detailBean : details) {
                            info = new LightSceneInfo();
                            info.name = detailBean.getName();
                            // actions starts empty, so a detail without actions still yields a
                            // non-null list.
                            info.actions = new ArrayList<>();
                            if (detailBean.getActions() != null) {
                                for (ThingLightSceneActionBean actionBean : detailBean.getActions()) {
                                    action = new LightSceneAction();
                                    action.actionExecutor = actionBean.getActionExecutor();
                                    action.entityId = actionBean.getEntityId();
                                    action.entityName = actionBean.getEntityName();
                                    action.executorProperty = actionBean.getExecutorProperty();
                                    action.extraProperty = actionBean.getExtraProperty();
                                    info.actions.add(action);
                                }
                            }
                            info.matchType = detailBean.getMatchType();
                            // The region id comes from the request's roomId, not from the returned
                            // detail.
                            info.parentRegionId = groupId.toString();
                            info.sceneType = detailBean.getSceneType();
                            sceneInfos.add(info);
                        }
                        TUNIResultUtil.sendSuccessData(success, sceneInfos);
                    }
                }

                @Override
                public void onFailure(String code, String detail) {
                    L.i(TAG, "code:" + code + " detail:" + detail);
                    // The backend code and detail are forwarded alongside INTERNAL_ERROR.
                    TUNIResultUtil.sendPluginErrorExt(failure, TUNIPluginError.INTERNAL_ERROR, code, detail);
                }
            });
        } else {
            ThingPluginResult thingPluginResult = new ThingPluginResult<>();
            thingPluginResult.errorMsg = "generateSceneStyles is empty";
            failure.onResult("");
        }
    }
}
