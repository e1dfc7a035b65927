/*
 * Switches a single sig mesh or blue mesh device. The operator is created with no bean, so
 * updateBean must run first to store the bean, its devId and fresh dps; publishSwitch then checks
 * the device is online and sends the dps to the device's node.
 */
package com.calverex.smart.luncherwidget.operater;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.luncherwidget.Proxy4J;
import com.calverex.smart.luncherwidget.operater.bean.DeviceOperateBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

public class MeshDeviceStatusOperator extends AbsStatusOperator<DeviceBean> {

    private String devId;

    protected MeshDeviceStatusOperator() {
        super(null, null);
    }

    @Override
    String buildSwitchDps(boolean value) {
        if (getOperateBean().getSwitchDpOperateBean() != null) {
            // Like the group operator, this flips the state from isOn() and does not read the
            // value argument.
            return getOperateBean().getSwitchDpOperateBean().getDps(!isOn());
        }
        return null;
    }

    @Override
    public String getIconUrl() {
        return getBean().getIconUrl();
    }

    @Override
    public String getOperatorId() {
        return getBean().getDevId();
    }

    @Override
    public String getName() {
        return getBean().getName();
    }

    @Override
    public boolean isOnline() {
        return getBean().getIsOnline();
    }

    @Override
    boolean canControl() {
        // Until updateBean supplies a bean, control is refused.
        if (getBean() == null) return false;
        if (!isOnline()) {
            reportOffline("device offline");
            return false;
        }
        return true;
    }

    @Override
    void publishDps(String dps, IResultCallback callback) {
        new StringBuilder().append("publishDps ").append(dps);
        // The device is looked up again by devId so the send uses its current mesh id, node id and
        // category; an unknown devId sends nothing.
        DeviceBean deviceBean = Proxy4J.getDeviceBean(devId);
        // Sig mesh devices go through a sig mesh instance and others through blue mesh; the
        // callback passed in is not used, and this call's own callback only logs the outcome.
        if (deviceBean != null) {
            (deviceBean.isSigMesh()
                    ? Proxy4J.newSigMeshDeviceInstance(deviceBean.getMeshId())
                    : Proxy4J.newBlueMeshDeviceInstance(deviceBean.getMeshId()))
                    .publishDps(deviceBean.getNodeId(), deviceBean.getCategory(), dps, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    L.e("MeshDeviceStatusOperator", "quick control send onError :" + code + "  " + error);
                }

                @Override
                public void onSuccess() {
                    L.e("MeshDeviceStatusOperator", "quick control send onSuccess ");

                }
            });
        }
    }

    @Override
    DeviceOperateBean buildOperateBean(DeviceBean bean) {
        if (null == bean) {
            return new DeviceOperateBean(null, null);
        } else {
            return new DeviceOperateBean(bean.getProductBean(), bean.getDps());
        }
    }

    @Override
    public void updateBean(DeviceBean bean) {
        setBean(bean);
        devId = bean.getDevId();
        // The operate bean is updated in place instead of being rebuilt.
        getOperateBean().update(bean.getProductBean(), bean.getDps());
    }
}
