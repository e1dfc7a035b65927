/*
 * Loads the current family's home and then its scene list, reporting the outcome through the base
 * model's result calls with code 1235 for success and 1234 for any failure. The home comes from
 * the cached bean when present, otherwise from a network fetch, and either path ends in the same
 * scene-list request. loadScenes works on its own, asking the data service to sync all scene
 * details for the current family.
 */
package com.calverex.smart.light.scene.tab.model;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.light.scene.api.LightSceneSktUtil;
import com.calverex.smart.light.scene.api.callback.ILightSceneCallback;
import com.calverex.smart.light.scene.api.utils.LightSceneUtil;
import com.calverex.smart.utils.ToastUtil;

public class LightSceneListModel extends BaseModel implements ILightSceneListModel {

    public LightSceneListModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void loadHomeInfo() {
        // With a family id of 0 the method returns without loading anything or reporting any
        // result.
        if (LightSceneUtil.getCurrentFamilyId() == 0) return;
        HomeBean homeBean = ThingHomeSdk.newHomeInstance(LightSceneUtil.getCurrentFamilyId()).getHomeBean();
        // A null cached bean triggers a detail fetch, whose success feeds the same scene-list path
        // as the cached case.
        if (homeBean == null) {
            ThingHomeSdk.newHomeInstance(LightSceneUtil.getCurrentFamilyId()).getHomeDetail(new IThingHomeResultCallback() {
                @Override
                public void onError(String errorCode, String error) {
                    // A fetch error shows a toast and sends the failure result code to listeners.
                    ToastUtil.showToast(mContext, error);
                    resultError(1234, errorCode, error);
                }

                @Override
                public void onSuccess(HomeBean bean) {
                    loadScenesByHome(bean);
                }
            });
        } else {
            loadScenesByHome(homeBean);
        }
    }

    private void loadScenesByHome(HomeBean homeBean) {
        // The list request is keyed by the bean's home id. Its Boolean result is passed on
        // unchanged under code 1235, and its failure reuses code 1234, just as a failed home fetch
        // does.
        LightSceneSktUtil.getDataService().loadSceneList(homeBean.getHomeId(), new ILightSceneCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                resultSuccess(1235, result);

            }

            @Override
            public void onFailure(@NonNull String errorCode, String errorMsg) {
                resultError(1234, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void loadScenes() {
        // Runs independently of loadHomeInfo and reports nothing through the result codes.
        LightSceneSktUtil.getDataService().syncAllDetails(LightSceneUtil.getCurrentFamilyId());
    }
}
