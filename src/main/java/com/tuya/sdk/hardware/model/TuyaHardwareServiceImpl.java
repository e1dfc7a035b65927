/*
 * Implements the hardware service by splitting each call between two models made once in the
 * constructor. GwTransferModel takes control commands, gateway lookup, adding and deleting
 * gateways, and the response, log and service-status listeners. GwBroadcastMonitorModel takes
 * broadcast monitoring, the discovery and config-result listeners, and removal from monitoring.
 * startService starts the transfer model before the monitor. stopService and justStopService
 * differ only in which transfer-model stop they call, and both then stop the monitor. startMonitor
 * and stopMonitor touch only the monitor.
 */
package com.tuya.sdk.hardware.model;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.hardware.api.IDevConfigResultListener;
import com.tuya.sdk.hardware.api.IDevFindListener;
import com.tuya.sdk.hardware.api.IDevResponseListener;
import com.tuya.sdk.hardware.api.IHardwareLogListener;
import com.tuya.sdk.hardware.api.IServiceStatusListener;
import com.tuya.sdk.hardware.api.ITransferResultCallback;
import com.tuya.sdk.hardware.api.ITuyaHardwareService;
import com.tuya.sdk.hardware.config.HardwareConfig;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.hardware.bean.HgwBean;

import java.util.List;

public class TuyaHardwareServiceImpl implements ITuyaHardwareService {

    private GwTransferModel mGWTransferModel;
    private GwBroadcastMonitorModel mGwBroadcastMonitorModel;
    private static final String TAG = "TuyaHardwareServiceImpl";

    public TuyaHardwareServiceImpl() {
        AppMethodBeat.i(33282);
        mGWTransferModel = new GwTransferModel();
        mGwBroadcastMonitorModel = new GwBroadcastMonitorModel();
        AppMethodBeat.o(33282);
    }

    @Override
    public void startService(Context context) {
        AppMethodBeat.i(33283);
        mGWTransferModel.startService(context);
        mGwBroadcastMonitorModel.startMonitor(context);
        AppMethodBeat.o(33283);
    }

    @Override
    public void control(String gwId, int cmd, byte[] data, ITransferResultCallback callback) {
        AppMethodBeat.i(33284);
        if (mGWTransferModel != null)
            mGWTransferModel.control(gwId, cmd, data, callback);
        AppMethodBeat.o(33284);
    }

    @Override
    public void deleteDev(String pid) {
        AppMethodBeat.i(33285);
        // Only the transfer model is told. Dropping the gateway from broadcast monitoring is the
        // separate removeHgwFromMonitorService call.
        mGWTransferModel.deleteDev(pid);
        AppMethodBeat.o(33285);
    }

    @Override
    public HgwBean getDevId(String gwId) {
        AppMethodBeat.i(33286);
        // The bean comes straight from the transfer model's own records; this class keeps no
        // gateway list of its own.
        HgwBean devIds = mGWTransferModel.getDevId(gwId);
        AppMethodBeat.o(33286);
        return devIds;
    }

    @Override
    public List<HgwBean> queryDev() {
        AppMethodBeat.i(33287);
        List<HgwBean> result = mGWTransferModel.queryDev();
        AppMethodBeat.o(33287);
        return result;
    }

    @Override
    public void addHgw(HgwBean hgwBean) {
        AppMethodBeat.i(33288);
        // Adds the gateway with no local url. The url overload below also falls back to this path
        // for gateways that fail its version check.
        mGWTransferModel.addGw(hgwBean);
        AppMethodBeat.o(33288);
    }

    @Override
    public void addHgw(HgwBean hgwBean, String url) {
        AppMethodBeat.i(33289);
        // hgwBean must be non-null, since its version is read first. A gateway that passes the 3.4
        // check is added with the url. Any other gateway goes through the plain add and the url is
        // dropped.
        if (ThingUtil.checkHgwVersion(hgwBean.getVersion(), HardwareConfig.VERSION_3_4)) {
            mGWTransferModel.addGw(hgwBean, url);
        } else {
            addHgw(hgwBean);
        }
        AppMethodBeat.o(33289);
    }

    @Override
    public void registerTCPServiceStatusListener(IServiceStatusListener listener) {
        AppMethodBeat.i(33290);
        // TCP service status listeners live on the transfer model, not the monitor.
        mGWTransferModel.registerTCPServiceStatusListener(listener);
        AppMethodBeat.o(33290);
    }

    @Override
    public void unRegisterTCPServiceStatusListener(IServiceStatusListener listener) {
        AppMethodBeat.i(33291);
        mGWTransferModel.unRegisterTCPServiceStatusListener(listener);
        AppMethodBeat.o(33291);
    }

    @Override
    public void registerDevFindListener(IDevFindListener listener) {
        AppMethodBeat.i(33292);
        // Discovery listeners live on the monitor model, which reports gateways heard by
        // broadcast.
        mGwBroadcastMonitorModel.registerDevFindListener(listener);
        AppMethodBeat.o(33292);
    }

    @Override
    public void unRegisterDevFindListener(IDevFindListener listener) {
        AppMethodBeat.i(33293);
        mGwBroadcastMonitorModel.unRegisterDevFindListener(listener);
        AppMethodBeat.o(33293);
    }

    @Override
    public void registerDevResponseListener(IDevResponseListener listener) {
        AppMethodBeat.i(33294);
        mGWTransferModel.registerDevResponseListener(listener);
        AppMethodBeat.o(33294);
    }

    @Override
    public void registerHardwareLogListener(IHardwareLogListener listener){
        AppMethodBeat.i(33295);
        mGWTransferModel.registerHardwareLogListener(listener);
        AppMethodBeat.o(33295);
    }

    @Override
    public void unRegisterDevResponseListener(IDevResponseListener listener) {
        AppMethodBeat.i(33296);
        mGWTransferModel.unRegisterDevResponseListener(listener);
        AppMethodBeat.o(33296);
    }

    @Override
    public void stopService(Context context) {
        AppMethodBeat.i(33297);
        // The transfer model stops first, then the monitor, both with the same context.
        mGWTransferModel.stopService(context);
        mGwBroadcastMonitorModel.stopService(context);
        AppMethodBeat.o(33297);
    }

    @Override
    public void removeHgwFromMonitorService(String gwId) {
        AppMethodBeat.i(33298);
        // Only the monitor forgets this gateway. Its transfer-side entry stays until deleteDev is
        // called.
        mGwBroadcastMonitorModel.removeHgwFromMonitorService(gwId);
        AppMethodBeat.o(33298);
    }

    @Override
    public void justStopService(Context context) {
        AppMethodBeat.i(33299);
        // Differs from stopService only in calling the transfer model's justStopService. The
        // monitor is stopped the same way in both.
        mGWTransferModel.justStopService(context);
        mGwBroadcastMonitorModel.stopService(context);
        AppMethodBeat.o(33299);
    }

    @Override
    public void registerDevConfigListener(IDevConfigResultListener listener) {
        AppMethodBeat.i(33300);
        // Config-result listeners are held by the monitor model, alongside the discovery
        // listeners.
        mGwBroadcastMonitorModel.registerDevConfigListener(listener);
        AppMethodBeat.o(33300);
    }

    @Override
    public void unRegisterDevConfigListener(IDevConfigResultListener listener) {
        AppMethodBeat.i(33301);
        mGwBroadcastMonitorModel.unRegisterDevConfigListener(listener);
        AppMethodBeat.o(33301);
    }

    @Override
    public void startMonitor() {
        // The monitor gets a null context here, unlike startService, which passes the caller's
        // context. The transfer model is left as it is.
        mGwBroadcastMonitorModel.startMonitor(null);
    }

    @Override
    public void stopMonitor() {
        // Reuses the monitor's stopService with a null context. Transfer-side links and listeners
        // are untouched.
        mGwBroadcastMonitorModel.stopService(null);
    }
}
