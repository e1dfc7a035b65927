// Stand-in for a class of the voice-assistant SDK's sign-in layer (no registry serves the SDK; a sign-in
// service is not rebuilt), written from its callers in com.tencent.ai.tvs (LoginProxy, TVSAuthDelegate,
// EnvManager, QQLoginActivity).
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The signed-in user's profile, kept in the app's preferences ("profile_info_file"). */
public class ProfileStore implements ProfileStoreApi {
    private final SharedPreferences preferences;
    private final TokenStore tokenStore;

    public ProfileStore(Context context, TokenStore tokenStore) {
        this.preferences = context.getSharedPreferences("profile_info_file", Context.MODE_PRIVATE);
        this.tokenStore = tokenStore;
    }

    public void save(String nickname, String avatarUrl, int sex, String userId) {
        preferences.edit().putString("nickname", nickname).putString("avatarUrl", avatarUrl)
                .putInt("sex", sex).putString("userId", userId).apply();
    }

    public void setToken(String token) {
        preferences.edit().putString("token", token).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }

    public String getNickname() {
        return preferences.getString("nickname", null);
    }

    public String getAvatarUrl() {
        return preferences.getString("avatarUrl", null);
    }

    @Override
    public String getNickName() {
        return getNickname();
    }

    @Override
    public String getHeadImgUrl() {
        return getAvatarUrl();
    }

    @Override
    public String getPhoneNumber() {
        return preferences.getString("phoneNumber", null);
    }

    @Override
    public int getSex() {
        return preferences.getInt("sex", 0);
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        preferences.edit().putString("phoneNumber", phoneNumber).apply();
    }
}
