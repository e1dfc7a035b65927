/*
 * Exposes network state to the container: subscribing to status changes, unsubscribing, and a
 * one-time query of network type and signal strength. Subscriptions go through a
 * NetworkStatusMonitor that is created on first use and kept after unsubscribe, so a later
 * subscribe reuses it. Each change is posted as an event carrying the connected flag and the
 * network type read at that moment. The query waits for a signal reading from NetworkStatusUtils
 * before it answers.
 */
package com.tuya.smart.plugin.tyuniphonenetworkmanager;

import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.tuya.android.universal.base.TYUniEvent;
import com.tuya.smart.plugin.tyunicode.bean.TYUniPluginError;
import com.tuya.smart.plugin.tyuniphonenetworkmanager.bean.NetworkTypeCB;
import com.tuya.smart.plugin.tyuniphonenetworkmanager.bean.StatusChangeCB;

import unnamed.UniModuleBase;
import unnamed.UniContext;
import unnamed.UniEventBridge;
import unnamed.UniCallbackHelper;
import com.calverex.smart.plugin.tuniphonenetworkmanager.NetworkStatusUtils;

public class TYUniPhoneNetworkManager extends UniModuleBase implements ITYUniPhoneNetworkManagerSpec {

    private NetworkStatusMonitor mMonitor;

    public TYUniPhoneNetworkManager(UniContext uniContext) {
        super(uniContext);
    }

    /**
     * Posts only while the module has a context; otherwise the change is dropped without notice.
     */
    public void networkStatusChange(StatusChangeCB statusChangeCB) {
        TYUniEvent bridgeEvent = new TYUniEvent();
        bridgeEvent.eventName = "TYUniPhoneNetworkManager.networkStatusChange";
        bridgeEvent.data = statusChangeCB;
        if (getContext() != null) {
            UniEventBridge.postEvent(getUniContext(), bridgeEvent);

        }

    }

    public void onNetworkStatusChange(ITYUniChannelCallback callback, ITYUniChannelCallback error) {
        if (getContext() == null) {
            UniCallbackHelper.fail(error, TYUniPluginError.CONTEXT_IS_INVALID);
            return;
        }
        if(mMonitor == null){
            mMonitor = new NetworkStatusMonitor();
        }
        // A new listener is passed on every subscribe and the monitor keeps only the last one, so
        // repeated subscribes do not send duplicate events.
        mMonitor.register(getContext(), new NetworkStatusMonitor.OnStatusEventListener() {
            @Override
            public void onStatusChanged(boolean isConnected) {
                StatusChangeCB statusChangeCB = new StatusChangeCB();
                statusChangeCB.isConnected = isConnected;
                NetworkStatusUtils.NetworkType networkType = NetworkStatusUtils.getNetworkType(getContext());
                statusChangeCB.networkType = networkType.getNetworkTypeValue();
                networkStatusChange(statusChangeCB);
            }
        });
        UniCallbackHelper.success(callback);
    }

    public void offNetworkStatusChange(ITYUniChannelCallback callback, ITYUniChannelCallback error) {
        if (getContext() == null) {
            UniCallbackHelper.fail(error, TYUniPluginError.CONTEXT_IS_INVALID);
            return;
        }
        if(mMonitor != null){
            mMonitor.unregister(getContext());
        }
        UniCallbackHelper.success(callback);
    }

    public void getNetworkType(final ITYUniChannelCallback<ThingPluginResult<NetworkTypeCB>> callback, ITYUniChannelCallback<ThingPluginResult> error) {
        if (getActivity() == null) {
            UniCallbackHelper.fail(error, TYUniPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        // The signal listener is created inside this runnable, so it is built on the UI thread,
        // whose looper then delivers its update.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NetworkStatusUtils.requestSignalStrength(getContext(), new NetworkStatusUtils.ISignalStrengthCallback() {
                    @Override
                    public void onSignalStrength(final double signalStrength) {
                        // The type is read when the signal reading arrives, not when the query was
                        // made; with no SIM that happens at once, with a strength of 0.
                        NetworkStatusUtils.NetworkType networkType = NetworkStatusUtils.getNetworkType(getContext());
                        String networkTypeValue = networkType.getNetworkTypeValue();
                        NetworkTypeCB networkTypeCB = new NetworkTypeCB();
                        networkTypeCB.networkType = networkTypeValue;
                        networkTypeCB.signalStrength = signalStrength;
                        UniCallbackHelper.successWithData(callback, networkTypeCB);
                    }
                });
            }
        });
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // Unregistering on destroy stops system callbacks from reaching a destroyed container.
        if(mMonitor != null){
            mMonitor.unregister(getContext());
        }
    }
}
