/*
 * Binds each device handed in by setScanConfigBeans, which must be called first and with at least
 * one bean. That call adds one result row per bean in handed order, then settles each row at once
 * or starts a core-kit pairing whose listener settles it later. Rows are the same objects the view
 * later reads, so outcomes show through after getDeviceList. After every outcome, including a
 * skip, view.showBindSuccess is called so the screen can re-read the counts. onDestroy stops every
 * pairing started.
 */
package com.calverex.smart.activator.panel.search.lightning.presenter;

import android.content.Context;

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean;
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener;
import com.calverex.smart.activator.panel.search.lightning.view.ILightningBindContract;
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.activator.auto.ui.lightning.bean.ActiveResultUiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The lightning bind page's presenter (missing in the first commit, written from its screen,
 * LightningDeviceBindActivity): each handed device is bound once. One already in the home (a
 * device bean) counts as bound at once; a found one (a scan bean) is paired by the core kit in the
 * first way it supports, and counts as bound or failed by the answer; one with neither is skipped.
 * Each outcome updates the screen's list and counts.
 */
public class LightningDeviceBindPresenter extends BasePresenter {

    /**
     * The time limit of each device's pairing, passed to the builder's setTimeOut.
     */
    private static final long BIND_TIMEOUT_SECONDS = 120;

    /** The devices bound so far. */
    public final List<DeviceBean> boundDevices = new ArrayList<>();

    private final Context context;
    private final ILightningBindContract.View view;
    /**
     * One row per handed bean, in handed order. Rows are updated in place as their pairing
     * answers.
     */
    private final List<ActiveResultUiBean> deviceList = new ArrayList<>();
    /**
     * The uuid of each bound device, in the order the bindings completed.
     */
    private final ArrayList<String> successUuids = new ArrayList<>();
    /**
     * Every manager started by bind, kept so that onDestroy can stop all of them.
     */
    private final List<IThingActiveManager> activeManagers = new ArrayList<>();
    private String configId;
    /**
     * Once every pairing has answered, totalCount equals success plus failed plus skipped. For
     * example, four beans holding one home device, two scanned devices (one paired, one failing)
     * and one with neither give 4 = 2 + 1 + 1.
     */
    private int totalCount;
    private int failedCount;
    private int skippedCount;

    public LightningDeviceBindPresenter(Context context, ILightningBindContract.View view) {
        super(context);
        this.context = context;
        this.view = view;
    }

    public void setScanConfigBeans(List<DeviceScanConfigBean> beans) {
        totalCount = beans.size();
        // Reads the first bean, so an empty list throws here before any row is made.
        configId = beans.get(0).getDeviceConfigId();
        for (DeviceScanConfigBean bean : beans) {
            ActiveResultUiBean item = new ActiveResultUiBean();
            item.setName(bean.getDeviceConfigName());
            item.setIcon(bean.getDeviceConfigIcon());
            deviceList.add(item);
            // A device bean takes precedence: such a device counts as bound without pairing, even
            // if a scan bean is also set.
            if (bean.getDeviceBean() != null) {
                onBound(item, bean.getDeviceBean());
            } else if (bean.getScanDeviceBean() != null
                    && !bean.getScanDeviceBean().getSupprotActivatorTypeList().isEmpty()) {
                bind(item, bean.getScanDeviceBean());
            } else {
                skippedCount++;
                // Skipped devices still trigger the refresh so the skipped count reaches the
                // screen.
                view.showBindSuccess();
            }
        }
    }

    private void bind(final ActiveResultUiBean item, ThingActivatorScanDeviceBean device) {
        // The uuid is set before pairing so that a failed row still carries it.
        item.setUuid(device.getUniqueId());
        ThingDeviceActiveModeEnum mode = device.getSupprotActivatorTypeList().get(0);
        IThingActiveManager manager = ThingActivatorCoreKit.INSTANCE.getActiveManager().createActiveManager();
        // The manager is recorded before pairing starts, so onDestroy can stop it even while it is
        // still running.
        activeManagers.add(manager);
        manager.startActive(new ThingDeviceActiveBuilder()
                .setContext(context)
                .setHomeId(SDKOperateManager.getCurrentHomeId())
                .setActiveMode(mode)
                .setUuid(device.getUniqueId())
                .setTimeOut(BIND_TIMEOUT_SECONDS)
                .setListener(new IThingDeviceActiveListener() {
                    @Override
                    public void onActiveError(ThingDeviceActiveErrorBean errorBean) {
                        item.setSuccess(false);
                        // A null error bean leaves the row's code and message unset, but the row
                        // is still marked failed and counted.
                        if (errorBean != null) {
                            item.setErrorCode(errorBean.getErrCode());
                            item.setErrorMsg(errorBean.getErrMsg());
                        }
                        failedCount++;
                        view.showBindSuccess();
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean deviceBean) {
                        onBound(item, deviceBean);
                    }
                }));
    }

    /**
     * Shared by home devices and newly paired ones; it replaces the row's uuid with the device
     * bean's own.
     */
    private void onBound(ActiveResultUiBean item, DeviceBean deviceBean) {
        item.setSuccess(true);
        item.setDevId(deviceBean.devId);
        item.setUuid(deviceBean.getUuid());
        boundDevices.add(deviceBean);
        successUuids.add(deviceBean.getUuid());
        view.showBindSuccess();
    }

    public List<ActiveResultUiBean> getDeviceList() {
        // Returns a new list, but the rows in it are the presenter's own objects, not copies.
        return new ArrayList<>(deviceList);
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getSuccessCount() {
        // Derived from boundDevices rather than kept as a separate count.
        return boundDevices.size();
    }

    public int getFailedCount() {
        return failedCount;
    }

    public int getSkippedCount() {
        return skippedCount;
    }

    /** The config id of the first handed device. */
    public String getConfigId() {
        return configId;
    }

    public ArrayList<String> getSuccessUuids() {
        // Returns the live list, so a caller's changes affect the presenter's own list.
        return successUuids;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls stopActive on every manager started, including ones that have already answered,
        // then forgets them.
        for (IThingActiveManager manager : activeManagers) {
            manager.stopActive();
        }
        activeManagers.clear();
    }
}
