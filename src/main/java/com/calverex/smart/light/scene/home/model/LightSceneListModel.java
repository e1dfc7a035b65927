/*
 * Loads the current home and its light scenes, reporting the outcome through the handler the model
 * was built with. loadHomeBean uses the cached HomeBean when one exists and fetches the home
 * detail otherwise, then asks the data service for that home's scene list. loadSceneList
 * separately syncs all scene details for the current family.
 */
package com.calverex.smart.light.scene.home.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.light.scene.api.LightSceneSktUtil;
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean;
import com.calverex.smart.light.scene.api.callback.ILightSceneCallback;
import com.calverex.smart.light.scene.api.utils.LightSceneUtil;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 灯光列表
 * 
 */
public class LightSceneListModel extends BaseModel implements ILightSceneListModel {
    private ArrayList<LightSceneDetailBean> sceneList = new ArrayList<LightSceneDetailBean>();

    public LightSceneListModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
    }


    /**
     * Success is reported as 1235 and failure as 1234. LightSceneListPresenter.handleMessage
     * answers both by refreshing the list, and for 1235 it also shows the empty state.
     */
    private void refreshHomeScenes(HomeBean homeBean) {
        LightSceneSktUtil.getDataService().loadSceneList(homeBean.getHomeId(), new ILightSceneCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                resultSuccess(1235, result);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                resultError(1234, errorCode, errorMessage);
            }
        });

    }

    @Override
    public void loadSceneList() {
        LightSceneSktUtil.getDataService().syncAllDetails(LightSceneUtil.getCurrentFamilyId());
    }

    /**
     * A current family id of 0 stops the load at once. The cached bean avoids a fetch. When it is
     * null, the detail fetch runs asynchronously, its error only shows a toast, and the scene
     * refresh happens in its success callback.
     */
    @Override
    public void loadHomeBean() {
        if (LightSceneUtil.getCurrentFamilyId() == 0)
            return;
        HomeBean home = ThingHomeSdk.newHomeInstance(LightSceneUtil.getCurrentFamilyId()).getHomeBean();
        if (home == null) {
            ThingHomeSdk.newHomeInstance(LightSceneUtil.getCurrentFamilyId()).getHomeDetail(new IThingHomeResultCallback() {
                @Override
                public void onError(String errorCode, String error) {
                    ToastUtil.c(mContext, error);
                }

                @Override
                public void onSuccess(HomeBean bean) {
                    refreshHomeScenes(bean);
                }
            });
        } else {
            refreshHomeScenes(home);
        }
    }


    @Override
    public void onDestroy() {

    }

}
