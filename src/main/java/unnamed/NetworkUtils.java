/*
 * Reads the active network's capabilities through ConnectivityManager and answers from them.
 * isConnected and getNetworkLevel both go through capabilities(), which returns null when there is
 * no connectivity service or no active network. A null result counts as offline.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/** Whether the phone is online, and how fast its link is. */
public final class NetworkUtils {

    /** A link's speed by its downstream bandwidth. */
    public enum NetworkLevel {
        /**
         * NONE comes only from being offline. A connected link with zero reported bandwidth is
         * LOW.
         */
        NONE, LOW, MEDIUM, HIGH, BEST
    }

    private NetworkUtils() {
    }

    private static NetworkCapabilities capabilities(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        Network network = cm.getActiveNetwork();
        return network == null ? null : cm.getNetworkCapabilities(network);
    }

    public static boolean isConnected(Context context) {
        NetworkCapabilities caps = capabilities(context);
        // Checks only that the network declares internet capability, not that it has been
        // validated as reaching the internet.
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    /** BEST from 20 Mbps down, HIGH from 5, MEDIUM from 1, else LOW; NONE offline. */
    public static NetworkLevel getNetworkLevel(Context context) {
        NetworkCapabilities caps = capabilities(context);
        if (caps == null || !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return NetworkLevel.NONE;
        }
        // Bandwidth is in kbps, so the thresholds are 20000, 5000 and 1000. For example, 4999
        // gives MEDIUM and 5000 gives HIGH.
        int kbps = caps.getLinkDownstreamBandwidthKbps();
        if (kbps >= 20000) {
            return NetworkLevel.BEST;
        } else if (kbps >= 5000) {
            return NetworkLevel.HIGH;
        } else if (kbps >= 1000) {
            return NetworkLevel.MEDIUM;
        }
        return NetworkLevel.LOW;
    }
}
