/*
 * Holds one device's or group's switch state and sends switch commands for it. Subclasses supply
 * the bean-specific hooks; dp reports from their listeners enter through onDpUpdated, which
 * updates the operate bean and notifies the listener only on a real change, while publishSwitch
 * checks canControl, builds the dps and hands them to publishDps.
 */
package com.calverex.smart.luncherwidget.operater;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calverex.smart.luncherwidget.manager.OnUpdateListener;
import com.calverex.smart.luncherwidget.operater.bean.DeviceOperateBean;
import com.calverex.smart.luncherwidget.operater.bean.MultiSwitchDpOperateBean;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class AbsStatusOperator<T> {
    private T bean;
    private DeviceOperateBean operateBean;
    protected OnUpdateListener listener;
    /**
     * Shared default callback for publishSwitch; it ignores both success and error.
     */
    private IResultCallback resultCallback = new IResultCallback() {
        @Override
        public void onError(String code, String error) {
        }

        @Override
        public void onSuccess() {
        }
    };

    public AbsStatusOperator(T bean, OnUpdateListener listener) {
        this.bean = bean;
        // buildOperateBean is a subclass hook called during construction, before subclass fields
        // are assigned, so it can rely only on its argument.
        operateBean = buildOperateBean(bean);
        this.listener = listener;

    }

    T getBean() {
        return bean;
    }

    DeviceOperateBean getOperateBean() {
        return operateBean;
    }

    abstract String buildSwitchDps(boolean value);

    abstract DeviceOperateBean buildOperateBean(T bean);

    public abstract String getIconUrl();

    public abstract String getOperatorId();

    public abstract String getName();

    public abstract boolean isOnline();

    abstract boolean canControl();

    void reportOffline(String reason) {

    }

    /**
     * On when the operate bean does not report the device closed; false when there is no operate
     * bean.
     */
    public boolean isOn() {
        if (null != operateBean) {
            return !operateBean.isDeviceClose();
        }
        return false;
    }

    abstract void publishDps(String dps, IResultCallback callback);

    /**
     * The listener gets the new on state only when applyStatusJson reports a changed switch value.
     */
    void onDpUpdated(String dps) {
        if (applyStatusJson(getOperateBean(), dps)) {
            if (null != listener) {
                listener.onSwitchStatusChanged(getOperatorId(), !getOperateBean().isDeviceClose());
            }
        }
    }

    public void publishSwitch(boolean isOpen) {
        if (!canControl()) {
            return;
        }
        // A null or empty dps string means there is nothing to send, so no publish happens.
        if (!TextUtils.isEmpty(buildSwitchDps(isOpen))) {
            publishDps(buildSwitchDps(isOpen), resultCallback);
        }
    }

    void setBean(T bean) {
        this.bean = bean;
    }

    public abstract void updateBean(T bean);

    static boolean applyStatusJson(DeviceOperateBean bean, String dps) {
        if (bean != null && bean.getSwitchDpOperateBean() != null) {
            // The dps text is parsed as a JSON object mapping dp id strings to values, keeping key
            // order.
            LinkedHashMap stringLinkedHashMap = JSON.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {
            });
            boolean isChanged = false;
            if (bean.getSwitchDpOperateBean() != null) {
                isChanged = updateDpValues(bean.getSwitchDpOperateBean(), stringLinkedHashMap);
            }
            return isChanged;
        }
        return false;
    }

    /**
     * Returns true when any listed switch dp appears in values with a different current value; all
     * listed dps present in values are then written in one update. Example: list [1,2], current
     * {"1":true,"2":false}, values {"1":false,"3":5} writes {"1":false} and returns true; values
     * {"3":5} alone returns false.
     */
    static boolean updateDpValues(MultiSwitchDpOperateBean bean, LinkedHashMap<String, Object> values) {
        List<Integer> dpList = bean.getDpIdList();
        if (dpList != null && dpList.size() > 0) {
            for (Integer dpId : dpList) {
                if (values.containsKey(String.valueOf(dpId))) {
                    // Values are compared with equals, so a boxed value that differs
                    // only by instance does not count as a change.
                    if (!Objects.equals(bean.getCurDpMapsValue().get(String.valueOf(dpId)), values.get(String.valueOf(dpId)))) {
                        Map<String, Object> dpMaps = new HashMap<>();
                        for (Integer id : dpList) {
                            if (values.containsKey(String.valueOf(id))) {
                                dpMaps.put(String.valueOf(id), values.get(String.valueOf(id)));
                            }
                        }
                        bean.updateCurDpMapValue(dpMaps);
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
