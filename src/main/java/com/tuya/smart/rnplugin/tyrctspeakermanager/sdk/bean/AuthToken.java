/*
 * Holds a third-party account token read from JSON, with avatar taken from the key headImgUrl, and
 * turns it into a ThirdAuthToken for code that expects that shape.
 */
package com.tuya.smart.rnplugin.tyrctspeakermanager.sdk.bean;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.Serializable;

@Keep
public class AuthToken implements Serializable {
    public String openId;
    public String accessToken;
    public String nickname;

    @JSONField(name = "headImgUrl")
    public String avatar;
    public int expiresIn;
    public String type;
    public int id;
    public String uid;

    /**
     * Copies fields across, turning each null string into "" and the integer expiry into text
     * (3600 becomes "3600"). The refresh token is always "", and openId, id and uid are not
     * carried over.
     */
    public ThirdAuthToken toThirdAuthToken() {
        AppMethodBeat.i(7583);
        ThirdAuthToken thirdAuthToken = new ThirdAuthToken();
        thirdAuthToken.setAccess_token(accessToken == null ? "" : accessToken);
        thirdAuthToken.setRefresh_token("");
        thirdAuthToken.setExpires_in(String.valueOf(expiresIn));
        thirdAuthToken.setType(type == null ? "" : type);
        thirdAuthToken.setNickname(nickname == null ? "" : nickname);
        thirdAuthToken.setHead_img_url(avatar == null ? "" : avatar);
        com.tencent.matrix.trace.core.AppMethodBeat.o(7583);
        return thirdAuthToken;
    }
}
