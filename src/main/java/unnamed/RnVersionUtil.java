package unnamed;

import com.calverex.smart.android.network.FenriRaNetWork;

/** The React Native version of the app's panels, as the start sets it on the network. */
public final class RnVersionUtil {
    private RnVersionUtil() {
    }

    public static String getVersion() {
        return FenriRaNetWork.mAppRNVersion;
    }
}
