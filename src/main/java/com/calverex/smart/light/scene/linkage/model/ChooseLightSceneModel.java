/*
 * Loads the light scenes through the shared linkage manager and passes the outcome to the base
 * model, tagging a scene list with code 0 and an error with code 1.
 */
package com.calverex.smart.light.scene.linkage.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import com.calverex.smart.light.scene.linkage.LightSceneLinkageManager;

import java.util.ArrayList;

public class ChooseLightSceneModel extends BaseModel implements IChooseLightSceneModel {
    public ChooseLightSceneModel(Context ctx, SafeHandler mHandler) {
        super(ctx, mHandler);

    }

    @Override
    public void loadScenes() {
        LightSceneLinkageManager.getInstance().fetchLightScenes(new LightSceneLinkageManager.OnLinkageListener() {
            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // The presenter's handleMessage shows the list for code 0 and has no case of its
                // own for code 1, leaving errors to its base class.
                resultError(1, errorCode, errorMessage);
            }

            @Override
            public void onSuccess(ArrayList<SceneBean> sceneBeans) {

                resultSuccess(0, sceneBeans);
            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
