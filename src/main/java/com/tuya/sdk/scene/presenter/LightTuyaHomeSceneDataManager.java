/*
 * An in-memory cache of light scene beans keyed by scene id, shared through one instance created
 * by the nested holder class. putSceneData stores or replaces by the bean's own id, getSceneData
 * returns null for an unknown id, and onDestroy empties the map while leaving the instance usable.
 */
package com.tuya.sdk.scene.presenter;

import com.calverex.light.android.scene.bean.ThingLightSceneBean;

import java.util.HashMap;
import java.util.Map;

public class LightTuyaHomeSceneDataManager {
  private Map<String, ThingLightSceneBean> sceneBeanMap = new HashMap<>();

  public static LightTuyaHomeSceneDataManager getInstance() {
    return LightTuyaHomeSceneDataManager.SingleInstance.INSTANCE;
  }

  public ThingLightSceneBean getSceneData(String id) {
    return sceneBeanMap.get(id);
  }

  public void onDestroy() {
    sceneBeanMap.clear();
  }

  public void putSceneData(ThingLightSceneBean bean) {
    // A second bean with the same scene id replaces the first one.
    sceneBeanMap.put(bean.getSceneId(), bean);
  }

  public void rmSceneData(String id) {
    if (sceneBeanMap.containsKey(id)) {
      sceneBeanMap.remove(id);
    }
  }

  public static class SingleInstance {
    private static final LightTuyaHomeSceneDataManager INSTANCE = new LightTuyaHomeSceneDataManager();

    private SingleInstance() {
    }
  }
}
