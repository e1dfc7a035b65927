/*
 * Static helpers that query the system connectivity service through the app-wide context. One
 * check looks only at the active network and treats a null result as disconnected. The other scans
 * every network the service reports and returns true on the first one found in the connected
 * state.
 */
package com.tuya.smart.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import unnamed.AppContextProvider;

public class TYNetworkUtils {

    public interface ISignalStrengthCallback {
    }

    public static NetworkInfo getActiveNetworkInfo() {
        Context context = AppContextProvider.getContext();
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the service there is no active network to report, so callers get null.
        if (conMan == null) {
            return null;
        }
        return conMan.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo networkInfo = getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isAnyNetworkConnected() {
        Context context = AppContextProvider.getContext();
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo[] na = cm.getAllNetworkInfo();
        // A null array is read as no connection, so the method falls through to false.
        if (na != null) {
            for (int i = 0; i < na.length; i++) {
                if (na[i].getState() == NetworkInfo.State.CONNECTED)
                    return true;
            }
        }
        return false;
    }

}
