/*
 * Ignores the callback it is given and returns null instead of a ConnectivityManager network
 * callback.
 */
package unnamed;

import android.net.ConnectivityManager;

import com.calverex.smart.android.common.utils.callback.INetWorkCallback;

public final class NetworkCallbacks {
    public static ConnectivityManager.NetworkCallback getNetworkCallback(INetWorkCallback iNetWorkCallback) {
        return null;
    }
}
