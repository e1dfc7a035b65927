package unnamed;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.pods.impl.ThingTtsOperateManager;

/**
 * The pods' start and session hooks: the speaker's alarm speech (ThingTtsOperateManager) runs
 * while a user is signed in.
 */
public class PodsManager {

    private static final PodsManager INSTANCE = new PodsManager();

    private PodsManager() {
    }

    public static PodsManager getInstance() {
        return INSTANCE;
    }

    public void onAppStart() {
        if (ThingHomeSdk.getUserInstance().isLogin()) {
            ThingTtsOperateManager.getInstance().start();
        }
    }

    public void onUserLogin() {
        ThingTtsOperateManager.getInstance().start();
    }

    public void onUserLogout() {
        ThingTtsOperateManager.getInstance().unregister();
    }
}
