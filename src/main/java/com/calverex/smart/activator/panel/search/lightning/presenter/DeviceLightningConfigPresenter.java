package com.calverex.smart.activator.panel.search.lightning.presenter;

import android.content.Context;
import android.graphics.Rect;

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean;
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener;
import com.calverex.smart.activator.panel.search.lightning.activity.ScanConfigFindDeviceActivity;
import com.calverex.smart.activator.panel.search.lightning.view.ILightningConfig;
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.deviceconfig.sub.help.SubDeviceConfigHelpListActivity;

import java.util.ArrayList;

/**
 * The lightning search's presenter (missing in the first commit, written from its screen,
 * DeviceLightningConfigActivity): the core kit's Lightning pairing under the gateway; each device
 * that joins is kept once (its id in scanDeviceList) and shown in a free slot (three a row) with the
 * count so far; an error or timeout ends the search (the screen offers a retry); finishing hands the
 * found devices to the screen's device list and closes the screen.
 */
public class DeviceLightningConfigPresenter extends BasePresenter {

    private static final long SEARCH_TIMEOUT_SECONDS = 120;

    public final ArrayList<String> scanDeviceList = new ArrayList<>();
    private final ArrayList<DeviceScanConfigBean> foundBeans = new ArrayList<>();

    private final Context context;
    private final ILightningConfig.View view;
    private IThingActiveManager activeManager;
    private String gatewayId;

    public DeviceLightningConfigPresenter(Context context, ILightningConfig.View view) {
        super(context);
        this.context = context;
        this.view = view;
    }

    public void startSearch(String gwId) {
        stopSearch();
        gatewayId = gwId;
        ThingDeviceActiveBuilder builder = new ThingDeviceActiveBuilder()
                .setContext(context)
                .setGwId(gwId)
                .setHomeId(SDKOperateManager.getCurrentHomeId())
                .setActiveMode(ThingDeviceActiveModeEnum.LIGHTNING)
                .setTimeOut(SEARCH_TIMEOUT_SECONDS)
                .setListener(new IThingDeviceActiveListener() {
                    @Override
                    public void onActiveError(ThingDeviceActiveErrorBean errorBean) {
                        view.onConfigFinished();
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean deviceBean) {
                        if (deviceBean == null || scanDeviceList.contains(deviceBean.devId)) {
                            return;
                        }
                        scanDeviceList.add(deviceBean.devId);
                        DeviceScanConfigBean bean = new DeviceScanConfigBean();
                        bean.setDeviceType(9);
                        bean.setDeviceBean(deviceBean);
                        bean.setDeviceConfigId(deviceBean.devId);
                        bean.setDeviceConfigName(deviceBean.name);
                        bean.setDeviceConfigIcon(deviceBean.iconUrl);
                        foundBeans.add(bean);
                        view.showConfigItem(bean, slot(scanDeviceList.size() - 1), scanDeviceList.size());
                    }
                });
        activeManager = ThingActivatorCoreKit.INSTANCE.getActiveManager().createActiveManager();
        activeManager.startActive(builder);
    }

    public void stopSearch() {
        if (activeManager != null) {
            activeManager.stopActive();
            activeManager = null;
        }
    }

    /**
     * Done: the found devices go to the found-device page (to be bound from there), else to the
     * device list; the screen closes.
     */
    public void finishSearch() {
        stopSearch();
        if (!foundBeans.isEmpty()) {
            ScanConfigFindDeviceActivity.start(context, new ArrayList<>(foundBeans));
        } else {
            view.onConfigStart();
        }
        view.finishActivity();
    }

    /** The screen's action text: the gateway's sub-device help. */
    public void onActionClick() {
        SubDeviceConfigHelpListActivity.Companion.start(context, gatewayId);
    }

    /** Left with back: the search stops and nothing is handed on. */
    public void cancel() {
        stopSearch();
        scanDeviceList.clear();
        foundBeans.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSearch();
    }

    private Rect slot(int index) {
        int size = (int) (96 * context.getResources().getDisplayMetrics().density);
        int left = (index % 3) * size;
        int top = (index / 3) * size;
        return new Rect(left, top, left + size, top + size);
    }
}
