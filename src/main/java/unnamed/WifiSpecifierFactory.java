package unnamed;

import android.net.wifi.WifiNetworkSpecifier;

import androidx.annotation.RequiresApi;

/**
 * Makes the builder of the Wi-Fi network request that connects the phone to a device's own access
 * point (Android 10 and later).
 */
@RequiresApi(29)
public final class WifiSpecifierFactory {
    private WifiSpecifierFactory() {
    }

    public static WifiNetworkSpecifier.Builder newBuilder() {
        return new WifiNetworkSpecifier.Builder();
    }
}
