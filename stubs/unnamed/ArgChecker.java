// Stand-in for a class of the voice-assistant SDK's sign-in layer (no registry serves the SDK; a sign-in
// service is not rebuilt), written from its callers in com.tencent.ai.tvs (LoginProxy, TVSAuthDelegate,
// EnvManager, QQLoginActivity).
package unnamed;

import com.tencent.ai.tvs.core.common.TVSDevice;

/** Argument checks of the SDK's public calls. */
public final class ArgChecker {
    private ArgChecker() {
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /** A device can be bound only when it names its product and its serial (dsn). */
    public static boolean isValidDevice(TVSDevice device) {
        return device != null && device.productID != null && !device.productID.isEmpty()
                && device.dsn != null && !device.dsn.isEmpty();
    }
}
