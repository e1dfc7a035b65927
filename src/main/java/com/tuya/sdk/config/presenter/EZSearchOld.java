package com.tuya.sdk.config.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.sdk.config.enums.GwModeEnum;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.LogUtils;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaHardwarePlugin;
import com.tuya.smart.interior.device.ITuyaHardwareOnlineStatusListener;
import com.tuya.smart.interior.enums.ActiveEnum;
import com.tuya.smart.interior.hardware.IDeviceHardwareFindListener;
import com.calverex.smart.interior.log.IThingLogPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds unactivated devices in EC mode and asks the active listener to activate those whose
 * firmware reports no version.
 */
public class EZSearchOld extends BaseECSearch implements
        ITuyaHardwareOnlineStatusListener, IDeviceHardwareFindListener {
    private static final String TAG = "EZSearchOld";

    private volatile boolean mStart;

    private ITuyaHardwarePlugin mITuyaHardwarePlugin;

    private List<String> mDevIds;
    private ITuyaDevicePlugin mITuyaDevicePlugin;
    private DeviceConfigUploadBusinessLinkManager mUploadBusinessLinkManager;
    private String mToken;
    private BindDeviceUpdateLogManager mUpdateLogManager;
    private IThingLogPlugin mITuyaLogPlugin;

    public EZSearchOld(Context context, String token) {
        super(context);
        mITuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        mITuyaHardwarePlugin = PluginManager.service(ITuyaHardwarePlugin.class);
        mITuyaLogPlugin = PluginManager.service(IThingLogPlugin.class);
        mToken = token;
        init();
        mUpdateLogManager = new BindDeviceUpdateLogManager(new HashMap<String, Object>(), new HashMap<String, Object>(), new HashMap<String, Object>());
    }

    public BindDeviceUpdateLogManager getUpdateLogManager(){
        return mUpdateLogManager;
    }

    public void setConfigUploadBusinessLinkManager(DeviceConfigUploadBusinessLinkManager businessLinkManager) {
        mUploadBusinessLinkManager = businessLinkManager;
    }

    private void init() {
        TuyaHardwareConfigManager.checkServiceAndStart();
    }

    public void startSearch() {
        L.d(TAG, "start ez search");
        // A second start while running is ignored, so the found-id list is not reset mid-search.
        if (mStart) {
            return;
        }
        mStart = true;
        // A fresh list on every start drops ids found in an earlier run.
        mDevIds = new ArrayList<>();
        if (mITuyaHardwarePlugin != null) {
            mITuyaHardwarePlugin.getHardwareInstance().registerDevFindListener(this);
        }
        if (mITuyaDevicePlugin != null) {
            mITuyaDevicePlugin.getSyteNoDeviceInstance().registerTuyaHardwareOnlineStatusListener(this);
        }
    }

    /**
     * Only clears state; listeners stay registered until onDestroy, so callbacks still arrive but
     * are ignored while mStart is false.
     */
    public void stopSearch() {
        if (!mStart) {
            return;
        }
        mStart = false;
        mDevIds.clear();
    }

    /**
     * Stops first so callbacks that race with unregistering see mStart false and return.
     */
    public void onDestroy() {
        this.stopSearch();
        if (mITuyaDevicePlugin != null) {
            mITuyaDevicePlugin.getSyteNoDeviceInstance().unRegisterTuyaHardwareOnlineStatusListener(this);
        }
        if (mITuyaHardwarePlugin != null) {
            mITuyaHardwarePlugin.getHardwareInstance().unRegisterDevFindListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onFind(List<HgwBean> hgwBeans) {
        if (!mStart) {
            return;
        }
        for (HgwBean bean : hgwBeans) {
            if (bean == null) {
                continue;
            }
            L.d(TAG, "find device, active type: " + bean.getActive() + "; device mode: " + bean.getMode());
            // Only devices that are both unactive and in EC mode are tracked; anything else is
            // skipped.
            if (bean.getActive() != ActiveEnum.UNACTIVE.getType() || bean.getMode() != GwModeEnum.EC.getType()) {
                continue;
            }
            if (mITuyaHardwarePlugin != null) {
                mITuyaHardwarePlugin.getHardwareInstance().addHgw(bean);
            }
            // Ids stored here decide which later online-status updates may trigger activation.
            mDevIds.add(bean.getGwId());

            if (mUpdateLogManager != null) {
                // Start time and log map are overwritten for every matching device, so the last
                // device found sets them.
                mUpdateLogManager.setConfigStartTime(System.currentTimeMillis());
                mUpdateLogManager.getStartLogMap().put("token", mToken);
                mUpdateLogManager.getStartLogMap().put("type","wifi_config_ez_2");
                if (mITuyaLogPlugin != null) {
                    mITuyaLogPlugin.event("bc78b0af622a504d8d1d7dc12bf84f0c",mUpdateLogManager.getStartLogMap());
                }
            }

            if (mUploadBusinessLinkManager != null) {
                Map<String, Object> s_params = new HashMap<>();
                s_params.put("type","wifi_config_ez_2");
                mUploadBusinessLinkManager.trackUpdateConfigBusinessLog(s_params,null);
            }
        }
    }

    @Override
    public void onDeviceOnlineStatusUpdate(HgwBean bean, boolean isOnline) {
        if (!mStart) {
            return;
        }

        // Only devices first seen by onFind during this search are handled.
        if (mDevIds.contains(bean.gwId)) {
            LogUtils.logServer("wifi_config_ez", TuyaConnect.configLog("udp_search", mToken));
            // An empty firmware version marks old firmware; only those devices are activated from
            // here.
            if (mActiveListener != null && TextUtils.isEmpty(bean.getVersion())) { //老固件
                mActiveListener.activeGW(bean.getGwId());
            }
        }
    }
}
