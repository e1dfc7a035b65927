/*
 * Declares the callbacks an implementing view receives: progress counts, intent launches that may
 * finish the view, gateway fragments, tip events, device lists with or without a product title,
 * loading and retry state, an empty state and dialog dismissal.
 */
package com.tuya.smart.config.mesh.view;

import android.content.Intent;

import com.tuya.smart.deviceconfig.base.bean.MeshUiBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.MessageTipEvent;
import com.calverex.stencil.base.fragment.BaseFragment;
public interface IAddMeshDeviceView {

    void showProgress(int count);

    void openIntent(Intent intent, boolean finish);

    void showGatewayInfo(BaseFragment gatewayInfo);

    void showDeviceInfo(MessageTipEvent messageTipEvent);

    void showMeshDevices(ArrayList<MeshUiBean> directDevIds);

    void showMeshDevicesWithTitle(ArrayList<MeshUiBean> deviceIds, String productId);


    void showSubDevices(List<DeviceBean> gwSubDevList);

    void setLoading(boolean isLoading);


    void setRetryVisible(boolean visible);

    void showEmpty();

    void dismissDialog();
}
