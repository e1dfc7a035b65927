/*
 * Declares what a scene-creation screen offers its presenter. It shows and hides loading, supplies
 * the target group or device and the scene name, enables saving and scenes, and reports the save
 * result. It also displays devices, situation and function data, room checks, the device list, the
 * function panel and a confirmation dialog.
 */
package com.tuya.smart.scene.lighting.view;

import com.calverex.light.android.scene.bean.ThingLightSceneFunctionBean;
import com.calverex.light.android.scene.bean.ThingLightSceneSituationBean;
import com.tuya.smart.light.scene.data.bean.RoomCheckBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

import com.calverex.smart.light.scene.plug.data.LightSceneUIBean;

public interface ILightingSceneCreateView {
    void showLoading2();

    void hideLoading();

    /**
     * Both a group getter and a device getter are declared; nothing here says which one a given
     * screen returns.
     */
    GroupBean getGroupBean();

    DeviceBean getDeviceBean();

    String getSceneName();

    void setSaveEnabled(boolean saveEnabled);

    void showDevices(List<LightSceneUIBean> devices);

    void setSceneEnabled(boolean enabled);

    void showSaveSuccess();

    void showSaveError();

    void showFunctionPanel();

    /**
     * Situations and functions arrive together in one call as two separate lists.
     */
    void showSceneData(List<ThingLightSceneSituationBean> situations, List<ThingLightSceneFunctionBean> functions);

    void showRoomCheck(List<RoomCheckBean> updates);

    void showDeviceList();

    void showConfirmDialog(String title, String message, String btnText);
}
