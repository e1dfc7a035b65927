/*
 * Wraps a Wi-Fi device group for the launcher widget, in the same way as the single-device
 * operator but with a group handle. initGroup fetches the group from Proxy4J and stores the bean.
 * It then looks up the product by the bean's product id to build the switch state, and registers
 * groupListener, whose callbacks feed the OnUpdateListener and onDpUpdated. updateBean unregisters
 * and destroys the current handle, then rebuilds everything by calling initGroup again. publishDps
 * sends commands through whichever handle is current.
 */
package com.calverex.smart.luncherwidget.operater;

import com.calverex.smart.luncherwidget.Proxy4J;
import com.calverex.smart.luncherwidget.manager.OnUpdateListener;
import com.calverex.smart.luncherwidget.operater.bean.DeviceOperateBean;
import com.calverex.smart.luncherwidget.utils.DeviceUtils;
import com.calverex.smart.sdk.api.IGroupListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.Map;

public class WifiGroupStatusOperator extends AbsStatusOperator<GroupBean> {
    private final IGroupListener groupListener = new IGroupListener() {
        @Override
        public void onGroupInfoUpdate(long groupId) {
            if (listener != null) {
                // A group info update is reported as a status change with online fixed to true.
                listener.onStatusChanged(WifiGroupStatusOperator.this.getOperatorId(), true);
            }
        }

        @Override
        public void onGroupRemoved(long groupId) {
            if (listener != null) {
                // The removed id is passed as the decimal string of groupId, the same form that
                // getOperatorId() produces.
                listener.onRemoved(String.valueOf(groupId));
            }
        }

        @Override
        public void onDpUpdate(long groupId, String dps) {
            onDpUpdated(dps);
        }

        @Override
        public void onDpCodeUpdate(long groupId, Map<String, Object> data) {
        }
    };

    private IThingGroup group;

    public WifiGroupStatusOperator(GroupBean bean, OnUpdateListener listener) {
        super(bean, listener);
        initGroup(bean);
    }

    private void initGroup(GroupBean bean) {
        // The group handle is replaced here. Any earlier handle must be unregistered and destroyed
        // first, as updateBean() does.
        group = Proxy4J.getGroup(bean.getId());
        // The product bean is looked up by product id rather than taken from the group bean.
        setBean(bean);
        ProductBean productBean = Proxy4J.getProductBean(bean.getProductId());
        getOperateBean().update(productBean, bean.getDps());
        registerGroupListener();
    }

    private boolean hasSameDeviceCount(GroupBean groupBean) {
        // A null device list counts as size 0, so a bean with null devices matches one with an
        // empty list.
        int oldSize = getBean().getDeviceBeans() != null ? getBean().getDeviceBeans().size() : 0;
        int newSize = groupBean.getDeviceBeans() != null ? groupBean.getDeviceBeans().size() : 0;
        return oldSize == newSize;
    }

    @Override
    String buildSwitchDps(boolean newSwitchStatus) {
        return getOperateBean().getSwitchDpOperateBean() == null ? null :
               getOperateBean().getSwitchDpOperateBean().getDps(!isOn());
    }

    @Override
    public String getIconUrl() {
        return getBean().getIconUrl();
    }

    @Override
    public String getOperatorId() {
        // Group ids are numeric, so the operator id is their decimal string; for example, 1234
        // becomes "1234".
        return String.valueOf(getBean().getId());
    }

    @Override
    public String getName() {
        return getBean().getName();
    }

    @Override
    public boolean isOnline() {
        // Online state is decided by DeviceUtils.isValidGroup on the current bean, not by a flag
        // on the bean.
        return DeviceUtils.isValidGroup(getBean());
    }

    @Override
    boolean canControl() {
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
        group.publishDps(dps, callback);
    }

    @Override
    DeviceOperateBean buildOperateBean(GroupBean bean) {
        // Unlike initGroup, this only builds the operate bean and leaves the group handle and
        // listener untouched.
        ProductBean productBean = Proxy4J.getProductBean(bean.getProductId());
        return new DeviceOperateBean(productBean, bean.getDps());
    }

    void registerGroupListener() {
        group.registerGroupListener(groupListener);
    }

    @Override
    public void updateBean(GroupBean bean) {
        // A new bean is applied only when its device count matches the current one. For example, a
        // current bean with 3 devices and a new one with 4 returns here, and the old bean, handle
        // and listener are kept.
        if (!hasSameDeviceCount(bean)) {
            return;
        }
        // The listener is unregistered and the handle destroyed before initGroup fetches a new one
        // and registers again, so two registrations are never left on separate handles.
        group.unRegisterGroupListener();
        group.onDestroy();
        initGroup(bean);
    }
}
