// Stand-in for the voice-assistant SDK's account API (no registry serves the SDK): the account
// calls that its login proxy makes, written from that caller. The implementation is the caller's
// own (AccountApiImpl); the user info is the caller's type, passed through as it is.
package com.tencent.ai.tvs.core.account.api;

import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.env.ELoginPlatform;

public interface AccountApi {
    /** Signs in with a WX auth code, or with a QQ open id and access token. */
    void manageAccount(ELoginPlatform platform, String code, String openId, String accessToken, TVSCallback1 callback);

    void refreshToken(TVSCallback1 callback);

    void syncUserInfo(ELoginPlatform platform, String appId, String openId, Object userInfo, TVSCallback callback);
}
