// Stand-in for a class of the voice-assistant SDK's sign-in layer (no registry serves the SDK; a sign-in
// service is not rebuilt), written from its callers in com.tencent.ai.tvs (LoginProxy, TVSAuthDelegate).
package unnamed;

import com.tencent.ai.tvs.core.account.api.AccountApi;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.env.ELoginPlatform;

/**
 * The account server's calls. There is no account server here: each call is refused with
 * ERROR_NO_SERVER.
 */
public class AccountApiImpl implements AccountApi {
    /** The code that every refused call reports. */
    public static final int ERROR_NO_SERVER = -233001;

    private final LoginInfo loginInfo;

    public AccountApiImpl(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    @Override
    public void manageAccount(ELoginPlatform platform, String code, String openId, String accessToken,
                              TVSCallback1 callback) {
        callback.onFailure(ERROR_NO_SERVER);
    }

    @Override
    public void refreshToken(TVSCallback1 callback) {
        callback.onFailure(ERROR_NO_SERVER);
    }

    @Override
    public void syncUserInfo(ELoginPlatform platform, String appId, String openId, Object userInfo,
                             TVSCallback callback) {
        callback.onFailure(ERROR_NO_SERVER);
    }
}
