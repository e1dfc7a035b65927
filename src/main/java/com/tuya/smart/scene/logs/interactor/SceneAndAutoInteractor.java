/*
 * Contract for fetching one scene or automation by id, reporting either the scene bean or an
 * integer error code.
 */
package com.tuya.smart.scene.logs.interactor;

import com.calverex.smart.scene.base.bean.SmartSceneBean;

public interface SceneAndAutoInteractor {


    interface GetSceneAndAutoDetailCallback {
        void onSuccess(SmartSceneBean sceneBean);

        void onFailure(int errorCode);
    }

    void getSceneAndAutoDetail(String sceneId, GetSceneAndAutoDetailCallback callback);

}
