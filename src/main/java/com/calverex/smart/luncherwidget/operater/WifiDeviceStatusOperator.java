/*
 * Wraps a single Wi-Fi device for the launcher widget. The constructor fetches a device handle
 * from Proxy4J, registers devListener on it, and loads the bean's product and dp values into the
 * operate bean. SDK callbacks are relayed to the OnUpdateListener, and dp changes go to
 * onDpUpdated. Control goes through canControl and buildSwitchDps, then publishDps sends the dps
 * through the same handle.
 */
package com.calverex.smart.luncherwidget.operater;

import com.calverex.smart.luncherwidget.Proxy4J;
import com.calverex.smart.luncherwidget.manager.OnUpdateListener;
import com.calverex.smart.luncherwidget.operater.bean.DeviceOperateBean;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

public class WifiDeviceStatusOperator extends AbsStatusOperator<DeviceBean> {
    /**
     * Relays SDK device events to the inherited listener; each callback does nothing when no
     * listener is set.
     */
    private IDevListener devListener = new IDevListener() {
        @Override
       public void onDevInfoUpdate(String devId) {
            if (listener != null) {
                listener.onInfoUpdated();
            }
        }

        @Override
        public void onDpUpdate(String devId, String dpStr) {
            onDpUpdated(dpStr);
        }

        @Override
        public void onRemoved(String s) {
            if (listener != null) {
                listener.onRemoved(s);
            }
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
            if (listener != null) {
                // The change is reported under getOperatorId(), the bean's device id, not under
                // the callback's devId.
                listener.onStatusChanged(getOperatorId(), online);
            }
        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {

        }
    };

    /**
     * Set in initDevice; both listener registration and publishDps go through this handle.
     */
    private IThingDevice device;

    public WifiDeviceStatusOperator(DeviceBean bean, OnUpdateListener lis) {
        super(bean, lis);
        // The device handle must exist before updateBean(), and publishDps depends on it later.
        initDevice(bean);
        updateBean(bean);
    }

    private void initDevice(DeviceBean bean) {
        device = Proxy4J.getDevice(bean.getDevId());
        device.registerDevListener(devListener);
    }

    @Override
    String buildSwitchDps(boolean newSwitchStatus) {
        // Returns null when the product defines no switch shortcut. Otherwise every switch dp gets
        // the inverse of isOn(), so a device reported on yields a payload setting all its switches
        // to false.
        return getOperateBean().getSwitchDpOperateBean() == null ? null :
               getOperateBean().getSwitchDpOperateBean().getDps(!isOn());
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
        // A null bean is refused without a report; an offline device is reported through
        // reportOffline before being refused.
        if (getBean() == null) {
            return false;
        } else if (!isOnline()) {
            reportOffline("device offline");
            return false;
        }
        return true;
    }

    @Override
    void publishDps(String dps, IResultCallback callback) {
        device.publishDps(dps, callback);
    }

    /**
     * A null bean yields an operate bean with no switch part, because DeviceOperateBean.update
     * returns early on a null product.
     */
    @Override
    DeviceOperateBean buildOperateBean(DeviceBean bean) {
        // 根据wifi设备的bean进行初始化和更新
        return bean == null ? new DeviceOperateBean(null, null) : new DeviceOperateBean(bean.getProductBean(), bean.getDps());
    }

    @Override
    public void updateBean(DeviceBean bean) {
        // The bean is stored before the operate bean is refreshed from its product and dps, so
        // bean must not be null here.
        setBean(bean);
        getOperateBean().update(bean.getProductBean(), bean.getDps());
    }

}
