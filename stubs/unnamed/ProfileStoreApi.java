// Stand-in for a class of the voice-assistant SDK's sign-in layer (no registry serves the SDK; a sign-in
// service is not rebuilt), written from its callers in com.tencent.ai.tvs (LoginProxy, TVSAuthDelegate,
// EnvManager, QQLoginActivity).
package unnamed;

/** The signed-in user's profile, as the auth delegate reads it. */
public interface ProfileStoreApi {
    String getNickName();

    String getHeadImgUrl();

    String getPhoneNumber();

    int getSex();

    void setPhoneNumber(String phoneNumber);
}
