/*
 * View contract for the add-mesh-device screen. It updates or confirms the device list with
 * MeshUiBean items and a title, and toggles rename mode. It also shows or hides message tips, adds
 * fragments, cancels the config flow, and reports devices configured over the local network.
 */
package com.tuya.smart.bluemesh.view;

import android.content.Intent;

import com.tuya.smart.deviceconfig.base.bean.MeshUiBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.event.type.MessageTipRequestEventModel;

import java.util.ArrayList;
import java.util.List;

public interface IAddMeshDeviceView {

    void showBgViewWithoutAnimation();

    void finishActivity(Intent intent, boolean needFinish);

    void updateView(ArrayList<MeshUiBean> beans, String title);

    void showSuccess(ArrayList<MeshUiBean> meshUiBeans);

    void setRename(boolean isReName);

    void showMessageTip(MessageTipRequestEventModel event);

    void hideMessageTip();

    void addFragmentWithDefaultAnimation(BaseFragment fragment);

    /**
     * 取消配网流程
     */
    void cancelConfigFlow();

    /*
     * 局域网配网成功
     */
    void localConfigFinish(List<DeviceBean> lanConfigList);
}
