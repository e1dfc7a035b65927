package com.tuya.smart.scene.lighting.view;

import com.tuya.light.android.scene.bean.TuyaLightSceneFunctionBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationBean;
import com.tuya.smart.light.scene.data.bean.RoomCheckBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

import unnamed.LightingActionItem;

/**
 * View contract for creating a lighting scene; the presenter drives loading, save state and which
 * pickers are shown through it.
 */
public interface ILightingSceneCreateView {
    void showLoading2();

    void hideLoading();

    GroupBean getGroupBean();

    DeviceBean getDeviceBean();

    String getSceneName();

    void setSaveEnabled(boolean saveEnabled);

    void showDevices(List<LightingActionItem> devices);

    void setSceneEnabled(boolean enabled);

    void showSaveSuccess();

    void showSaveError();

    void showFunctionPanel();

    void showSceneData(List<TuyaLightSceneSituationBean> situations, List<TuyaLightSceneFunctionBean> functions);

    void showRoomCheck(List<RoomCheckBean> updates);

    void showDeviceList();

    void showConfirmDialog(String title, String message, String btnText);
}
