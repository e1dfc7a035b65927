// Stand-in for a class of the voice-assistant SDK's sign-in layer (no registry serves the SDK; a sign-in
// service is not rebuilt), written from its callers in com.tencent.ai.tvs (LoginProxy, TVSAuthDelegate,
// EnvManager, QQLoginActivity).
package unnamed;

/**
 * A user's profile. The callers set the same values under two names (nick name / nickname,
 * head image / avatar, sex / gender): each pair is one field.
 */
public class UserInfo {
    private String nickName;
    private String headImgUrl;
    private int accountType;
    private String phoneNumber;
    private int sex;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNickname(String nickname) {
        this.nickName = nickname;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.headImgUrl = avatarUrl;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setGender(int gender) {
        this.sex = gender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getSex() {
        return sex;
    }
}
