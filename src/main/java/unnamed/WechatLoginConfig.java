package unnamed;

import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;

/** The WeChat sign-in's app id: the app's third-party key wxAppKey (null until the keys load). */
public final class WechatLoginConfig {
    private WechatLoginConfig() {
    }

    public static String getAppId() {
        return ThirdPartyTool.getString("wxAppKey");
    }
}
