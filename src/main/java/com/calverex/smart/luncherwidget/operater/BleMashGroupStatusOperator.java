/*
 * Controls a group over mesh. The operator starts empty and updateBean binds it, fetching the
 * group handle and product, refreshing the operate bean and registering the group listener.
 * Switching needs the group to be in the current home with at least one device and to pass
 * DeviceUtils.isValidGroup; commands go to the group handle and are also multicast over mesh.
 */
package com.calverex.smart.luncherwidget.operater;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.luncherwidget.Proxy4J;
import com.calverex.smart.luncherwidget.operater.bean.DeviceOperateBean;
import com.calverex.smart.luncherwidget.utils.DeviceUtils;
import com.calverex.smart.sdk.api.IGroupListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.List;

public class BleMashGroupStatusOperator extends AbsStatusOperator<GroupBean> {

    private IThingGroup thingGroup;
    private GroupBean group;
    private IGroupListener groupListener;

    /**
     * Built with a null bean, so the operate bean starts from buildOperateBean(null) and nothing
     * works until updateBean binds a group.
     */
    protected BleMashGroupStatusOperator() {
        super(null, null);
    }

    private void bindGroup(GroupBean groupBean) {
        group = groupBean;
        thingGroup = Proxy4J.getGroup(groupBean.getId());
        setBean(groupBean);
        ProductBean productBean = Proxy4J.getProductBean(groupBean.getProductId());
        // The operate bean is updated in place from the group's current dps, keeping the instance
        // the base class holds.
        this.getOperateBean().update(productBean, groupBean.getDps());
        registerListener();
    }

    /**
     * Missing device lists count as zero, so two groups without lists compare equal.
     */
    private boolean hasSameDeviceCount(GroupBean groupBean) {
        GroupBean currentBean = (GroupBean) getBean();
        int count1 = currentBean.getDeviceBeans() != null ? currentBean.getDeviceBeans().size() : 0;
        int count2 = groupBean.getDeviceBeans() != null ? groupBean.getDeviceBeans().size() : 0;
        return count1 == count2;
    }

    @Override
    String buildSwitchDps(boolean value) {
        if (getOperateBean().getSwitchDpOperateBean() != null) {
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
        return String.valueOf(getBean().getId());
    }

    @Override
    public String getName() {
        return getBean().getName();
    }

    @Override
    public boolean isOnline() {
        return DeviceUtils.isValidGroup(getBean());
    }

    @Override
    boolean canControl() {
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroContext.getService(AbsFamilyService.class.getName());
        if (null == absFamilyService || null == absFamilyService.getThingHome() || null == absFamilyService.getThingHome().getHomeBean()) {
            return false;
        }
        GroupBean groupBean = null;
        // The group is looked up by id in the current home's list, so a group no longer in the
        // home cannot be switched.
        for (GroupBean bean : absFamilyService.getThingHome().getHomeBean().getGroupList()) {
            if (bean.getId() == getBean().getId()) {
                groupBean = bean;
            }
        }
        if (null == groupBean) {
            return false;
        }
        List<DeviceBean> deviceBeans = groupBean.getDeviceBeans();
        if (deviceBeans == null || deviceBeans.size() < 1) {
            L.e("ThingWidgeGroupOperator", "none device in group.");
            return false;
        }
        if (!DeviceUtils.isValidGroup(groupBean)) {
            L.e("ThingWidgeGroupOperator", "none device online in group.");
            return false;
        }
        return true;
    }

    @Override
    void publishDps(String dps, IResultCallback callback) {
        new StringBuilder().append("publishDps ").append(dps);
        // Uses thingGroup, which only bindGroup sets, so updateBean must have run first.
        thingGroup.publishDps(dps, callback);
        // The same dps also go out as a multicast addressed by the group's local id and category,
        // and the one callback is handed to both sends.
        if (group != null) {
            // 组类型 3 走 sig mesh，其余走 blue mesh
            (group.getGroupType() == 3
                    ? Proxy4J.newSigMeshDeviceInstance(group.getMeshId())
                    : Proxy4J.newBlueMeshDeviceInstance(group.getMeshId()))
                    .multicastDps(group.getLocalId(), group.getCategory(), dps, callback);
        }
    }

    @Override
    DeviceOperateBean buildOperateBean(GroupBean bean) {
        if (bean == null) {
            return new DeviceOperateBean(null, null);
        }
        ProductBean productBean = Proxy4J.getProductBean(bean.getProductId());
        return new DeviceOperateBean(productBean, bean.getDps());
    }

    void registerListener() {
        thingGroup.registerGroupListener(groupListener);
    }

    @Override
    public void updateBean(GroupBean bean) {
        // The first call binds directly; later calls unregister and destroy the old handle before
        // rebinding, but only when the device count matches, otherwise the current binding and
        // bean stay. Example: 3 devices now and 3 in the new bean rebinds; 4 leaves it unchanged.
        if (thingGroup == null || getBean() == null) {
            bindGroup(bean);
        } else if (hasSameDeviceCount(bean)) {
            thingGroup.unRegisterGroupListener();
            thingGroup.onDestroy();
            bindGroup(bean);
        }
    }
}
