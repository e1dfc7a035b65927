// Stand-in for a class of the voice-assistant SDK's sign-in layer (no registry serves the SDK; a sign-in
// service is not rebuilt), written from its callers in com.tencent.ai.tvs (LoginProxy, TVSAuthDelegate).
package unnamed;

import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.env.ELoginPlatform;

/** The sign-in state: which platform holds the token, and each platform's app id. */
public abstract class LoginInfo {
    private static LoginInfo instance;

    protected LoginInfo() {
        instance = this;
    }

    /** The last created store (the login proxy makes one). */
    public static LoginInfo getInstance() {
        return instance;
    }

    public abstract String getAppId(ELoginPlatform platform);

    public abstract ELoginPlatform getPlatform();

    public abstract TVSAccountInfo getAccountInfo();
}
