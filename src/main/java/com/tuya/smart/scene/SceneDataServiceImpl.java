/*
 * Looks up a scene by id in the scene manager's map and reports its enabled flag as a nullable
 * Boolean.
 */
package com.tuya.smart.scene;

import com.tuya.smart.scene.api.SceneDataService;
import com.tuya.smart.scene.api.SceneDataUpdateListener;
import com.calverex.smart.scene.base.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.SmartSceneManager;

public class SceneDataServiceImpl extends SceneDataService {

    private List<SceneDataUpdateListener> listeners = new ArrayList<>();

    @Override
    public Boolean getFlag(String sceneId) {
        Map<?, ?> sceneBeanMap = SmartSceneManager.getInstance().getScenes();
        SmartSceneBean bean = (SmartSceneBean) sceneBeanMap.get(sceneId);
        if (bean != null) {
            return bean.isEnabled();
        }
        // Null, not false, means no scene with this id is in the map, so a caller must null-check
        // before unboxing.
        return null;
    }

}
