// Stand-in for a class of the voice-assistant SDK's sign-in layer (no registry serves the SDK; a sign-in
// service is not rebuilt), written from its callers in com.tencent.ai.tvs (LoginProxy, TVSAuthDelegate).
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.env.ELoginPlatform;

/**
 * The token of the one platform signed in, kept in the preferences file "token_info_file" (the
 * file that the login proxy empties on a QQ sign-out).
 */
public class TokenStore extends LoginInfo {
    private final SharedPreferences preferences;
    private final String wxAppId;
    private final String qqOpenAppId;

    public TokenStore(Context context, String wxAppId, String qqOpenAppId) {
        this.preferences = context.getSharedPreferences("token_info_file", Context.MODE_PRIVATE);
        this.wxAppId = wxAppId;
        this.qqOpenAppId = qqOpenAppId;
    }

    /** A WX sign-in's token. */
    public void save(String accessToken, String refreshToken, String openId, String unionId, long expireTime,
                     String scope) {
        preferences.edit().putString("platform", ELoginPlatform.WX.name()).putString("accessToken", accessToken)
                .putString("refreshToken", refreshToken).putString("openId", openId).putString("unionId", unionId)
                .putLong("expireTime", expireTime).putString("scope", scope).putString("appId", wxAppId).apply();
    }

    /** A QQ sign-in's token. */
    public void save(String accessToken, String openId, String appId, String refreshToken, long expireTime) {
        preferences.edit().putString("platform", ELoginPlatform.QQOpen.name()).putString("accessToken", accessToken)
                .putString("openId", openId).putString("appId", appId).putString("refreshToken", refreshToken)
                .putLong("expireTime", expireTime).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }

    @Override
    public ELoginPlatform getPlatform() {
        String platform = preferences.getString("platform", null);
        return platform == null ? null : ELoginPlatform.valueOf(platform);
    }

    @Override
    public String getAppId(ELoginPlatform platform) {
        return platform == ELoginPlatform.WX ? wxAppId : platform == ELoginPlatform.QQOpen ? qqOpenAppId : null;
    }

    public String getAppId() {
        return preferences.getString("appId", null);
    }

    public String getOpenId() {
        return preferences.getString("openId", null);
    }

    public String getRefreshToken() {
        return preferences.getString("refreshToken", null);
    }

    public long getExpireTime() {
        return preferences.getLong("expireTime", 0L);
    }

    @Override
    public TVSAccountInfo getAccountInfo() {
        TVSAccountInfo info = new TVSAccountInfo();
        info.setPlatform(getPlatform());
        info.setAccessToken(preferences.getString("accessToken", null));
        info.setRefreshToken(getRefreshToken());
        info.setOpenID(getOpenId());
        info.setUnionID(preferences.getString("unionId", null));
        info.setExpireTime(getExpireTime());
        info.setScope(preferences.getString("scope", null));
        info.setAppId(getAppId());
        return info;
    }

    /** The stored token, or null when no platform is signed in. */
    public TVSAccountInfo getTokenInfo() {
        return getPlatform() == null ? null : getAccountInfo();
    }
}
