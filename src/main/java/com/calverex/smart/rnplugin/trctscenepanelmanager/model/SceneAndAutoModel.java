/*
 * Turns scene-SDK lists into what the React Native bridge receives. buildSceneAndAutoMap splits
 * scenes into automations and manual scenes and returns a WritableMap. The two log methods convert
 * execution items or details into beans through ScenePanelUtils and return a JSON string. Each
 * method maps elements one at a time, in list order, and the class keeps no state, so calls can
 * come in any order.
 */
package com.calverex.smart.rnplugin.trctscenepanelmanager.model;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;
import com.calverex.smart.rnplugin.trctscenepanelmanager.SceneAndAutoBean;
import com.calverex.smart.rnplugin.trctscenepanelmanager.utils.ScenePanelUtils;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.log.ExecuteLogDetail;
import com.calverex.smart.scene.model.log.ExecuteLogItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SceneAndAutoModel {
    /**
     * A null or empty list gives an empty map with neither key, so callers must handle a missing
     * "autos" or "scenes". Otherwise both keys are present, and either may be an empty array.
     * Example: one scene with two conditions and one with none gives autos of length 1 and scenes
     * of length 1.
     */
    public WritableMap buildSceneAndAutoMap(List<NormalScene> list) {
        WritableMap map = Arguments.createMap();
        if (list != null && !list.isEmpty()) {
            ArrayList autoList = new ArrayList();
            ArrayList sceneList = new ArrayList();
            for (NormalScene normalScene : list) {
                SceneAndAutoBean bean = ScenePanelUtils.Companion.toSceneAndAutoBean(normalScene);
                List<SceneCondition> conditions = normalScene.getConditions();
                // scenes with conditions are automations, the rest are manual scenes
                if (conditions != null && !conditions.isEmpty()) {
                    autoList.add(bean);
                } else {
                    sceneList.add(bean);
                }
            }
            // The beans are round-tripped through a JSON string so TRCTCommonUtil.listToWritableArray can build the
            // bridge array from generic JSON structures. Bean getter names become the element
            // keys.
            map.putArray("autos", TRCTCommonUtil.listToWritableArray(JSON.parseArray(JSON.toJSONString(autoList))));
            map.putArray("scenes", TRCTCommonUtil.listToWritableArray(JSON.parseArray(JSON.toJSONString(sceneList))));
        }
        return map;
    }

    /**
     * Returns an empty string, not "[]", for null or empty input, so callers must check for ""
     * before parsing. Each input element adds exactly one bean, so the output array has the same
     * length and order as the input.
     */
    public String toExecuteDetailJson(List<ExecuteLogDetail> list) {
        if (list != null && !list.isEmpty()) {
            ArrayList resultList = new ArrayList();
            Iterator<ExecuteLogDetail> it = list.iterator();
            while (it.hasNext()) {
                resultList.add(ScenePanelUtils.Companion.toSceneLogDetailBean(it.next()));
            }
            if (!resultList.isEmpty()) {
                return JSON.toJSONString(resultList);
            }
        }
        return "";
    }

    /**
     * Works like toExecuteDetailJson, but turns ExecuteLogItem entries into SceneLog beans. Null
     * or empty input gives "".
     */
    public String toExecuteItemJson(List<ExecuteLogItem> list) {
        if (list != null && !list.isEmpty()) {
            ArrayList resultList = new ArrayList();
            Iterator<ExecuteLogItem> it = list.iterator();
            while (it.hasNext()) {
                resultList.add(ScenePanelUtils.Companion.toSceneLog(it.next()));
            }
            if (!resultList.isEmpty()) {
                return JSON.toJSONString(resultList);
            }
        }
        return "";
    }
}
