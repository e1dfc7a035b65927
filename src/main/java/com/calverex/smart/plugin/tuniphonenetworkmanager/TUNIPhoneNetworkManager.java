/*
 * Plugin entry point for network-type queries and network-status events. onNetworkStatusChange
 * lazily creates one state monitor, one Wi-Fi monitor and one mobile signal monitor, then attaches
 * a single listener that posts each status as a networkStatusChange event; offNetworkStatusChange
 * detaches it. getNetworkType reads the current type from NetworkStatusUtils and fills in signal
 * strength from the monitor that matches that type. onContainerDestroy releases the monitors and
 * NetworkStatusUtils.
 */
package com.calverex.smart.plugin.tuniphonenetworkmanager;

import android.content.Context;

import androidx.annotation.Nullable;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniphonenetworkmanager.bean.NetworkTypeCB;
import com.calverex.smart.plugin.tuniphonenetworkmanager.bean.StatusChangeCB;

import java.util.concurrent.atomic.AtomicBoolean;

public class TUNIPhoneNetworkManager extends ThingBaseUniPlugin implements ITUNIPhoneNetworkManagerSpec {

    private static final String TAG = "TUNIPhoneNetworkManager";

    @Nullable
    private NetworkStateMonitor mNetworkStateMonitor;

    @Nullable
    private WifiSignalMonitor wifiSignalMonitor;

    @Nullable
    private MobileSignalMonitor mobileSignalMonitor;

    @Nullable
    private NetworkStateMonitor.Listener listener;

    /**
     * Set once by ensureListeners and never reset. After destroyListeners, a later
     * onNetworkStatusChange finds no monitor, attaches no listener, and still reports success.
     */
    private final AtomicBoolean listenerCreated = new AtomicBoolean(false);

    public TUNIPhoneNetworkManager(TUNIContext uniContext) {
        super(uniContext);
    }

    /**
     * Does nothing unless the monitors were created. Each monitor is released and its field
     * cleared, so later calls see null.
     */
    private void destroyListeners() {
        if (listenerCreated.get()) {
            if (mNetworkStateMonitor != null) {
                mNetworkStateMonitor.destroy();
                mNetworkStateMonitor = null;
            }

            if (wifiSignalMonitor != null) {
                wifiSignalMonitor.release();
                wifiSignalMonitor = null;
            }

            if (mobileSignalMonitor != null) {
                mobileSignalMonitor.stopListening();
                mobileSignalMonitor = null;
            }
        }
    }

    private void ensureListeners(@Nullable Context context) {
        // compareAndSet lets only the first caller create the monitors, even if calls overlap.
        if (listenerCreated.compareAndSet(false, true)) {
            mNetworkStateMonitor = new NetworkStateMonitor(context);
            wifiSignalMonitor = new WifiSignalMonitor(context);
            mobileSignalMonitor = new MobileSignalMonitor(context);
        }
    }

    public void getNetworkType(ITUNIChannelCallback<ThingPluginResult<NetworkTypeCB>> ok, ITUNIChannelCallback<ThingPluginResult> fail) {
        // The check is on the Activity, although the type is read through getContext.
        if (getActivity() == null) {
            TUNIResultUtil.sendPluginError(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }

        try {
            NetworkStatusUtils.NetworkType networkType = NetworkStatusUtils.getNetworkType(getContext());
            NetworkTypeCB networkTypeCB = new NetworkTypeCB();
            networkTypeCB.networkType = networkType.getNetworkTypeValue();
            // The signal strengths come from monitors that exist only after onNetworkStatusChange
            // has run, so before that every type reports 0. Wi-Fi uses the RSSI from the Wi-Fi
            // monitor, cellular types use the converted value from the mobile monitor, and all
            // other types report 0.
            switch (networkType) {
                case NETWORK_NO:
                    networkTypeCB.signalStrength = 0;
                    break;
                case NETWORK_WIFI:
                    if (wifiSignalMonitor != null) {
                        networkTypeCB.signalStrength = wifiSignalMonitor.getRssi();
                    } else {
                        networkTypeCB.signalStrength = 0;
                    }
                    break;
                case NETWORK_2G:
                case NETWORK_3G:
                case NETWORK_4G:
                case NETWORK_5G:
                    networkTypeCB.signalStrength = mobileSignalMonitor != null ? mobileSignalMonitor.getSignalStrength() : 0.0d;
                    break;
                default:
                    networkTypeCB.signalStrength = 0;
                    break;
            }

            L.i(TAG, "getNetworkType: " + networkTypeCB.networkType);
            TUNIResultUtil.sendSuccessData(ok, networkTypeCB);
        } catch (Exception ex) {
            TUNIResultUtil.sendPluginError(fail, TUNIPluginError.INTERNAL_ERROR);
        }
    }

    /**
     * Called from the monitor listener. The event is posted only while a context is still
     * available; otherwise the update is dropped.
     */
    public void networkStatusChange(StatusChangeCB data) {
        TUNIEvent tuniEvent = new TUNIEvent();
        tuniEvent.eventName = "TUNIPhoneNetworkManager.networkStatusChange";
        tuniEvent.data = data;
        if (getContext() != null) {
            TUNIEventBus.postEvent(getUniContext(), tuniEvent);
        }
    }

    public void offNetworkStatusChange(ITUNIChannelCallback ok, ITUNIChannelCallback fail) {
        if (getContext() == null) {
            TUNIResultUtil.sendPluginError(fail, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }

        // The fields are read into local variables so the null checks and the removal act on the
        // same objects.
        NetworkStateMonitor localMonitor = mNetworkStateMonitor;
        NetworkStateMonitor.Listener localListener = listener;
        // When no listener is attached, nothing is removed and the call still succeeds, so
        // repeating it is harmless.
        if (localListener != null && localMonitor != null) {
            localMonitor.removeListener(localListener);
            // Clearing the field lets a later onNetworkStatusChange attach a new listener.
            listener = null;
        }

        TUNIResultUtil.sendSuccess(ok);
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // Listeners are torn down before NetworkStatusUtils is released.
        destroyListeners();
        NetworkStatusUtils.release(getContext());
    }

    public void onNetworkStatusChange(ITUNIChannelCallback ok, ITUNIChannelCallback fail) {
        Context context = getContext();
        if (context == null) {
            TUNIResultUtil.sendPluginError(fail, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }

        ensureListeners(context);

        NetworkStateMonitor monitor = mNetworkStateMonitor;
        // The null check means repeated calls attach only one listener, so the monitor's count
        // stays at 1 and one off call fully unregisters.
        if (listener == null && monitor != null) {
            listener = new NetworkStateMonitor.Listener() {
                @Override
                public void onStatusChanged(StatusChangeCB status) {
                    networkStatusChange(status);
                }
            };
            // addListener may replay the last status at once, which posts an event before the
            // success callback below.
            monitor.addListener(listener);
        }

        TUNIResultUtil.sendSuccess(ok);
    }
}
