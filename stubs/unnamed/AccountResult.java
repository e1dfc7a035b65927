// Stand-in for a class of the voice-assistant SDK's sign-in layer (no registry serves the SDK; a sign-in
// service is not rebuilt), written from its callers in com.tencent.ai.tvs (LoginProxy, TVSAuthDelegate,
// EnvManager, QQLoginActivity).
package unnamed;

/** What the account server answers to a sign-in or a token refresh. */
public class AccountResult {
    public String accessToken;
    public String refreshToken;
    public String openId;
    public String unionId;
    public long expireTime;
    public String scope;
    public String nickname;
    public String avatarUrl;
    public int sex;
    public String userId;
}
