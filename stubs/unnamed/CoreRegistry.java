// Stand-in for a class of the voice-assistant SDK's sign-in layer (no registry serves the SDK; a sign-in
// service is not rebuilt), written from its callers in com.tencent.ai.tvs (LoginProxy, TVSAuthDelegate,
// EnvManager, QQLoginActivity).
package unnamed;

import com.tencent.ai.tvs.web.dmsdk.ICore;

/** Holds the core that the SDK's web pages use for the account; the last registered wins. */
public final class CoreRegistry {
    private static ICore core;

    private CoreRegistry() {
    }

    public static void register(ICore core) {
        CoreRegistry.core = core;
    }

    public static ICore getCore() {
        return core;
    }
}
