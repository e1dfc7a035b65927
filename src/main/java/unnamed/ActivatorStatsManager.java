package unnamed;

import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit;

/** The older pairing pages' event points: the activator's event points kit. */
public class ActivatorStatsManager {
    private static final ActivatorStatsManager INSTANCE = new ActivatorStatsManager();

    public static ActivatorStatsManager getInstance() {
        return INSTANCE;
    }

    /** The found-device notice's connect, with how many devices it hands on and whether from the AP page. */
    public void trackConnectClick(int count, boolean fromAp) {
        event("connect_click_" + count + (fromAp ? "_ap" : ""));
    }

    public void event(String key) {
        ThingActivatorEventPointsUploadKit.getInstance().trackSimpleEvent(key);
    }
}
