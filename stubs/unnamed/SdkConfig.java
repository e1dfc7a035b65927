// Stand-in for a class of the voice-assistant SDK's sign-in layer (no registry serves the SDK; a sign-in
// service is not rebuilt), written from its callers in com.tencent.ai.tvs (LoginProxy, TVSAuthDelegate,
// EnvManager, QQLoginActivity).
package unnamed;

import android.content.Context;

/** The SDK's configuration: the channel it reports under (none given here: "default"). */
public class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();
    private Context context;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public String getChannel() {
        return "default";
    }
}
