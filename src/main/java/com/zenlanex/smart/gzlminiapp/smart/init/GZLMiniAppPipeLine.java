/*
 * Startup task that, in the main process only, initialises the mini app SDK and then registers an
 * observer for family details. For each home that the observer reports, the home's device list is
 * handed once to the panel pre-download service. homeIdSet, which the observer and
 * refreshHomeDevices share, records the homes already handed on.
 */
package com.zenlanex.smart.gzlminiapp.smart.init;

import com.zenlanex.smart.gzlminiapp.miniapp.GZLMiniAppSDK;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.OnAsyncFamilyDetailObserver;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.panel.common.api.PreDownloadService;
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 小程序初始化
 *
 */
public class GZLMiniAppPipeLine extends AbsPipelineTask {

    /**
     * The synchronized set makes each single add or contains call atomic. contains and add in
     * separate methods do not form one atomic step, so the return value of add is what decides
     * whether a home proceeds.
     */
    private final Set<Long> homeIdSet = Collections.synchronizedSet(new HashSet<>());

    /**
     * 将家庭下的设备列表交给预下载服务
     */
    private void refreshHomeDevices(long homeId) {
        IThingHomePlugin homePlugin = PluginManager.service(IThingHomePlugin.class);
        PreDownloadService service = (PreDownloadService) MicroContext.d()
                .a(PreDownloadService.class.getName());
        // A missing plugin or service returns before the home is recorded, so a later callback for
        // the same home tries again.
        if (homePlugin == null || service == null) {
            return;
        }
        IThingHomeDataManager dataManager = homePlugin.getDataInstance();
        if (dataManager == null) {
            return;
        }
        List<DeviceBean> list = dataManager.getHomeDeviceList(homeId);
        // A null or empty device list also returns before recording. For example, a home whose
        // devices have not loaded yet is retried on its next callback.
        if (list == null || list.size() <= 0) {
            return;
        }
        // add returns false for a known id, so each home's devices are passed on only once.
        if (!homeIdSet.add(homeId)) {
            return;
        }
        // The home is recorded just before this call, so if preDownloadDevicePanels throws, that
        // home is still not retried.
        service.preDownloadDevicePanels(list, 3);
    }

    private void observeFamilies() {
        AbsFamilyService familyService = (AbsFamilyService) MicroContext.d().a(AbsFamilyService.class.getName());
        if (familyService == null) {
            return;
        }
        familyService.registerAsyncDetailObserver(new OnAsyncFamilyDetailObserver() {
            @Override
            public void a(HomeBean homeBean, Boolean ready) {
                // contains skips homes already recorded; refreshHomeDevices repeats the check with
                // add.
                long id = homeBean.getHomeId();
                // A home is recorded only once its devices were passed on, so later callbacks
                // skip it afterwards; ready is not read, as the cloud's detail comes with false.
                if (!homeIdSet.contains(id)) {
                    refreshHomeDevices(id);
                }
            }
        });
    }

    @Override
    public void run() {
        // Processes other than the main one skip both SDK initialisation and the family observer.
        if (!MicroContext.getLauncherAgent().isMainProcess()) {
            return;
        }
        // The SDK is initialised with a null argument before the observer is registered, so family
        // callbacks begin only after initialisation has been called.
        GZLMiniAppSDK.init(null);

        observeFamilies();
    }
}
