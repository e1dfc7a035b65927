package com.calverex.sdk.ble.core.protocol.commRod;

import android.text.TextUtils;

import com.calverex.sdk.ble.core.protocol.entity.ConnectOpt;
import com.calverex.sdk.ble.core.protocol.entity.ConnectParam;
import com.calverex.sdk.bluetooth.ConnectFlow;
import com.calverex.sdk.bluetooth.ConnectFlowImpl;
import com.calverex.sdk.bluetooth.FlowBuilder;
import com.calverex.smart.android.common.utils.L;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One flow is kept per device uuid for the life of the process; entries stay until removeFlow is
 * called with the same uuid.
 */
public enum ThingBleCommRodFlowManager {

    INSTANCE;

    private static final String TAG = "ThingBleCommRodFlowManager";
    private final Map<String /* uuid */, ConnectFlow> flowMap;

    ThingBleCommRodFlowManager() {
        flowMap = new ConcurrentHashMap<>(4);
    }

    /**
     * Checks that the builder carries a connect option with an address and a param with a uuid.
     */
    private boolean checkParamsValid(FlowBuilder builder) {
        if (builder == null) {
            L.e(TAG, "the builder is null");
            return false;
        }
        ConnectOpt connectOpt = builder.getConnectOpt();
        ConnectParam param = builder.getConnectParam();
        if (connectOpt == null || param == null) {
            return false;
        }

        if (TextUtils.isEmpty(param.uuid)) {
            return false;
        }

        String address = connectOpt.getAddress();
        if (TextUtils.isEmpty(address)) {
            return false;
        }

        return true;
    }

    /**
     * Returns the cached flow for the builder's uuid, creating it if absent.
     */
    public ConnectFlow obtain(FlowBuilder builder) {
        if (!checkParamsValid(builder)) {
            L.e(TAG, "checkParamsValid error!");
            // Null is returned on any missing builder, option, param, uuid or address, so callers
            // must check for it.
            return null;
        }
        ConnectParam param = builder.getConnectParam();
        // The get and put below run under one lock, so callers racing on one uuid share one flow.
        synchronized (flowMap) {
            ConnectFlow connectFlow = flowMap.get(param.uuid);
            if (connectFlow == null) {
                connectFlow = new ConnectFlowImpl(builder);
                flowMap.put(param.uuid, connectFlow);
            }
            return connectFlow;
        }
    }

    /**
     * A null uuid makes ConcurrentHashMap throw NullPointerException.
     */
    public void removeFlow(String uuid) {
        flowMap.remove(uuid);
    }
}
