// Stand-in for a class of the voice-assistant SDK's sign-in layer (no registry serves the SDK; a sign-in
// service is not rebuilt), written from its callers in com.tencent.ai.tvs (LoginProxy, TVSAuthDelegate,
// EnvManager, QQLoginActivity).
package unnamed;

import android.content.Context;

/** Keeps the app id and SDK version that the login proxy starts the SDK with. */
public final class AppInitializer {
    private static String appId;
    private static String version;

    private AppInitializer() {
    }

    public static void init(Context context, String appId, String version) {
        AppInitializer.appId = appId;
        AppInitializer.version = version;
    }
}
