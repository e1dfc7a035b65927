package unnamed;

import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit;

/** The older pairing pages' event points: the activator's event points kit. */
public class ActivatorStatsManager {
    private static final ActivatorStatsManager INSTANCE = new ActivatorStatsManager();

    public static ActivatorStatsManager getInstance() {
        return INSTANCE;
    }

    public void event(String key) {
        ThingActivatorEventPointsUploadKit.getInstance().trackSimpleEvent(key);
    }
}
