/*
 * Reports the device's connection kind and mobile signal strength through static helpers.
 * getNetworkType checks ethernet first, then classifies the active network as Wi-Fi, a mobile
 * generation taken from its subtype, unknown or none, each carrying a short string for callers.
 * requestSignalStrength checks for a SIM, then registers a PhoneStateListener that converts the
 * first GSM reading to dBm and unregisters itself. The listener still waiting for its reading is
 * held in one static field so that release can cancel it.
 */
package com.calverex.smart.plugin.tuniphonenetworkmanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

public class NetworkStatusUtils {
    public enum NetworkType {

        /**
         * Ethernet reports the string "unknown", the same as NETWORK_UNKNOWN, so the string alone
         * does not tell the two apart.
         */
        NETWORK_ETHERNET("unknown"),
        NETWORK_WIFI("wifi"),
        NETWORK_5G("5g"),
        NETWORK_4G("4g"),
        NETWORK_3G("3g"),
        NETWORK_2G("2g"),
        NETWORK_UNKNOWN("unknown"),
        NETWORK_NO("none");

        public String typeValue;

        private NetworkType(String tvalue) {
            typeValue = tvalue;
        }


        public String getNetworkTypeValue() {
            return this.typeValue;
        }
    }

    /**
     * Returns null when the connectivity service is missing or no network is active, so every
     * caller must check for null.
     */
    public static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        return cm.getActiveNetworkInfo();
    }

    /**
     * Answers 0 through the callback when there is no SIM or no telephony service, and otherwise
     * answers in dBm from the first signal update. If no update ever arrives the callback is not
     * called, and release stops the wait without calling it.
     */
    public static void requestSignalStrength(Context context, final NetworkStatusUtils.ISignalStrengthCallback callback) {
        if(!hasSim(context)){
            if(callback != null){
                callback.onSignalStrength(0);
            }
            return;
        }
        final TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // PhoneStateListener has a field of its own named callback, which the listener below would see.
        final NetworkStatusUtils.ISignalStrengthCallback signalCallback = callback;
        if(telephonyManager != null){
            // Each call replaces this static field, so with two requests pending only the later
            // one can be cancelled by release.
            pendingListener = new PhoneStateListener() {
                @Override
                public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                    super.onSignalStrengthsChanged(signalStrength);
                    // Converts ASU to dBm: asu 31 gives 2*31-113 = -51, and asu 0 gives -113.
                    // asu 99 means unknown and is reported as 0, like the no-SIM case.
                    int asu = signalStrength.getGsmSignalStrength();
                    int dBm = asu == 99 ? 0 : asu * 2 - 113; //dBm=2*asu-113
                    if(signalCallback != null){
                        signalCallback.onSignalStrength(dBm);
                    }
                    // Unregistering after the first reading makes the listener fire once, and
                    // clearing the field tells release there is nothing left to stop.
                    telephonyManager.listen(this,PhoneStateListener.LISTEN_NONE);
                    pendingListener = null;
                }
            };
            telephonyManager.listen(pendingListener,PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }else{
            if(callback != null){
                callback.onSignalStrength(0);
            }
        }

    }

    /** The signal-strength listener still waiting for its first update. */
    private static PhoneStateListener pendingListener;

    /**
     * Stops waiting for a signal-strength update that was asked for and has not come.
     */
    public static void release(Context context) {
        // The field is cleared before the null checks, so when the context is null the listener is
        // forgotten but not unregistered, and a second release finds null and returns.
        PhoneStateListener listener = pendingListener;
        pendingListener = null;
        if (listener == null || context == null) {
            return;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
        }
    }

    public interface ISignalStrengthCallback {
        void onSignalStrength(double dBm);
    }

    /**
     * Ethernet takes precedence over any active network. Type 1 gives Wi-Fi, type 0 is mapped by
     * its subtype, and any other type gives unknown; a missing or unavailable network gives none.
     */
    public static NetworkType getNetworkType(Context paramContext) {
        if(isEthernetConnected(paramContext)){
            return NetworkType.NETWORK_ETHERNET;
        }
        NetworkType networkType = NetworkType.NETWORK_NO;
        NetworkInfo networkInfo = getActiveNetwork(paramContext);
        if (networkInfo == null || !networkInfo.isAvailable())
            return NetworkType.NETWORK_NO;
        if (networkInfo.getType() == 1)
            return NetworkType.NETWORK_WIFI;
        if (networkInfo.getType() == 0) {
            switch (networkInfo.getSubtype()) {
                // Subtypes not listed fall back to the subtype name: TD-SCDMA, WCDMA or CDMA2000
                // in any letter case count as 3G, and anything else counts as unknown. Placing
                // default first does not change matching, because each branch returns.
                default:
                    networkType = NetworkType.NETWORK_UNKNOWN;
                    String str = networkInfo.getSubtypeName();
                    if (str.equalsIgnoreCase("TD-SCDMA") || str.equalsIgnoreCase("WCDMA") || str.equalsIgnoreCase("CDMA2000"))
                        networkType = NetworkType.NETWORK_3G;
                    return networkType;
                case 20:
                    return NetworkType.NETWORK_5G;
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                case 17:
                    return NetworkType.NETWORK_3G;
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                case 16:
                    return NetworkType.NETWORK_2G;
                case 13:
                case 18:
                    return NetworkType.NETWORK_4G;
            }
        }
        return NetworkType.NETWORK_UNKNOWN;
    }

    /**
     * Only the absent and unknown SIM states count as no SIM; every other state, including locked
     * or not ready, returns true.
     */
    public static boolean hasSim(Context context){
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        boolean result = true;
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                result = false;
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
        }
         return result;
    }

    public static boolean isEthernetConnected(Context context) {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        if (networkInfo == null) {return false;}
        NetworkInfo.State state = networkInfo.getState();
        if (state == null) { return false; }
        // A connecting ethernet link already counts as connected, so getNetworkType can report
        // ethernet before the link is up.
        if (NetworkInfo.State.CONNECTED == state || NetworkInfo.State.CONNECTING == state) {
            result = true;
        }
        return result;
    }
}
