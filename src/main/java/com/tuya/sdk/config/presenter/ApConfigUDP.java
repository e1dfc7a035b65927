/*
 * Runs an AP-mode device configuration by handing discovery to an APSearchUDP built from the same
 * builder, and passes each gateway id it reports on to the connect listener while a run is active.
 * The optional log managers must be set before start, because start is where they are tagged with
 * the configuration type and given to the searcher. start marks the run active, gives the searcher
 * the token and begins the search. cancel only clears the active flag, while onDestroy also tears
 * down the searcher.
 */
package com.tuya.sdk.config.presenter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.api.config.IApConnectListener;
import com.tuya.smart.home.sdk.api.config.IConfig;
import com.tuya.smart.interior.config.bean.ActiveTokenBean;

import java.util.HashMap;
import java.util.Map;

public class ApConfigUDP implements IConfig {

    public static final String TAG = "ApConfigUDP";

    private APSearchUDP mAPSearchUDP;

    private ActiveTokenBean mTokenBean;

    private IApConnectListener mApConnectListener;

    /**
     * Gate read by the search callback: false until start and after cancel or onDestroy, so
     * gateway reports outside a run are dropped; volatile so the callback sees the latest write
     * even if it runs on another thread.
     */
    private volatile boolean isActiving = false;

    private BindDeviceUpdateLogManager mUpdateLogManager;
    private DeviceConfigUploadBusinessLinkManager mUploadBusinessLinkManager;

    public void setUpdateLogManager(BindDeviceUpdateLogManager updateLogManager) {
        this.mUpdateLogManager = updateLogManager;
    }

    public void setConfigUploadBusinessLinkManager(DeviceConfigUploadBusinessLinkManager updateLogManager) {
        this.mUploadBusinessLinkManager = updateLogManager;
    }

    public ApConfigUDP(final APConfigBuilder apConfigBuilder) {

        mTokenBean = new ActiveTokenBean(apConfigBuilder.getToken());
        mApConnectListener = apConfigBuilder.getApConnectListener();
        mAPSearchUDP = new APSearchUDP(apConfigBuilder);
        // Registered in the constructor, before any start, so the isActiving check is what drops
        // reports that arrive too early.
        mAPSearchUDP.setActiveGWListener(new BaseECSearch.ActiveGWListener() {
                @Override
                public void activeGW(String gwId) {
                if (!isActiving) {
                    return;
                }
                if (mApConnectListener != null) {
                    mApConnectListener.onDeviceConnect(gwId);
                }
            }
        });
    }

    @Override
    public void start() {
        L.d(TAG, "APConfigUDP start");
        // A manager set after start is never passed to the searcher and never tagged.
        if (mUpdateLogManager != null) {
            mUpdateLogManager.getStartLogMap().put("type", "wifi_config_ap_3");
            mAPSearchUDP.setUpdateLogManager(mUpdateLogManager);
        }
        if (mUploadBusinessLinkManager != null) {
            Map<String, Object> bizMap = new HashMap<String, Object>();
            bizMap.put("type", "wifi_config_ap_3");
            mUploadBusinessLinkManager.trackUpdateConfigBusinessLog(bizMap, null);
            mAPSearchUDP.setConfigUploadBusinessLinkManager(mUploadBusinessLinkManager);
        }
        // Set before startSearch so a gateway reported as soon as the search begins is not
        // dropped.
        isActiving = true;
        mAPSearchUDP.setActiveToken(mTokenBean);
        mAPSearchUDP.startSearch();

    }

    @Override
    public void cancel() {
        // The searcher is not told to stop here; only forwarding to the listener ends.
        isActiving = false;
    }

    @Override
    public void onDestroy() {
        isActiving = false;
        mAPSearchUDP.onDestroy();
    }
}
