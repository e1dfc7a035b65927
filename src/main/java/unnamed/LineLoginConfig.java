package unnamed;

import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;

/** The LINE sign-in's channel: the app's third-party key lineAppKey (null until the keys load). */
public final class LineLoginConfig {
    private LineLoginConfig() {
    }

    public static String getChannelId() {
        return ThirdPartyTool.getString("lineAppKey");
    }
}
