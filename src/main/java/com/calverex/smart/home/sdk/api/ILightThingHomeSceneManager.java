/*
 * Declares scene queries keyed by home id, each answering through its callback, plus a pair of
 * listener calls and onDestroy.
 */
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.scene.SceneDefaultCodeBean;
import com.calverex.smart.home.sdk.bean.scene.SceneTaskGroupDevice;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.ILightDevSceneListUpdateListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;

/**
 * Light scene queries of a home: the devices that conditions and tasks may use, and the default
 * scene codes.
 */
public interface ILightThingHomeSceneManager {
    void getConditionDevList(long homeId, IThingResultCallback<List<DeviceBean>> callback);

    /**
     * Takes a code besides the home id and answers with a map from string keys to default scene
     * code beans.
     */
    void getDefaultSceneCode(long homeId, String code, IThingResultCallback<Map<String, SceneDefaultCodeBean>> callback);

    void getTaskDevList(long homeId, IThingResultCallback<SceneTaskGroupDevice> callback);

    void onDestroy();

    /**
     * Its counterpart is unRegisterDevSceneListUpdateListener, which takes the same listener type.
     */
    void reisterDevSceneListUpdateListener(ILightDevSceneListUpdateListener listener);

    void unRegisterDevSceneListUpdateListener(ILightDevSceneListUpdateListener listener);
}
