/*
 * Holds the data of one logged-in account: the login platform, access and refresh tokens, OpenID,
 * expiry, TVS ID, app id, qbGuid, UnionID and scope. It is Serializable, so it can be passed or
 * stored whole, and TVSDevice embeds it. Its accessors store and return values as given, with no
 * checks.
 */
package com.tencent.ai.tvs.core.account;

import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.Serializable;

public class TVSAccountInfo implements Serializable {

    /**
     * Kept fixed so that serialized instances stay readable while the field layout is unchanged.
     */
    private static final long serialVersionUID = -7261456444413037426L;
    /**
     * Stays null until setPlatform is called. TVSAuthDelegate.getUserInfo maps any platform other
     * than WX, including null, to account type 1.
     */
    private ELoginPlatform platform = null;            // 登录方式
    /**
     * The string fields start as empty strings rather than null. A setter called with null
     * replaces the default, and toString then prints "null".
     */
    private String accessToken = "";
    private String refreshToken = "";
    private String openID = "";
    /**
     * Holds -1 until it is set. This class does not define the unit.
     */
    private long expireTime = -1;
    private String tvsID = "";
    private String appId = "";
    private String qbGuid = "";
    private String unionID = "";
    private String scope = "";

    public ELoginPlatform getPlatform() {
        return platform;
    }

    public void setPlatform(ELoginPlatform platform) {
        this.platform = platform;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getOpenID() {
        return openID;
    }

    public void setOpenID(String openID) {
        this.openID = openID;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getTvsID() {
        return tvsID;
    }

    public void setTvsID(String tvsID) {
        this.tvsID = tvsID;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getQbGuid() {
        return qbGuid;
    }

    public void setQbGuid(String qbGuid) {
        this.qbGuid = qbGuid;
    }

    public String getUnionID() {
        return unionID;
    }

    public void setUnionID(String unionID) {
        this.unionID = unionID;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(74733);
        // Prints every field, tokens included, in declaration order, with the string values
        // wrapped in single quotes.
        String s = "TVSAccountInfo{" +
                "platform=" + platform +
                ", accessToken='" + accessToken + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", openID='" + openID + '\'' +
                ", expireTime=" + expireTime +
                ", tvsID='" + tvsID + '\'' +
                ", appId='" + appId + '\'' +
                ", qbGuid='" + qbGuid + '\'' +
                ", unionID='" + unionID + '\'' +
                ", scope='" + scope + '\'' +
                '}';
        AppMethodBeat.o(74733);
        return s;
    }
}
