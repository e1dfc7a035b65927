package unnamed;

import com.calverex.smart.family.AppLifecycleListener;
import com.calverex.smart.family.FamilyInstance;
import com.calverex.smart.home.sdk.ThingHomeSdk;

/**
 * The family part's start (written from FamilyPipeLine's call; what it starts is read from the
 * family classes that nothing else registers): the cross-activity lifecycle listener, and the
 * family's invitation listener on the home SDK, so that an invitation to a home shows the
 * invitation dialog on the current screen. It starts once a process.
 */
public final class FamilyInitializer {

    private static final FamilyInitializer INSTANCE = new FamilyInitializer();

    private boolean started;

    private FamilyInitializer() {
    }

    public static FamilyInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        AppLifecycleListener.getInstance().register();
        ThingHomeSdk.getHomeManagerInstance().registerThingHomeChangeListener(FamilyInstance.getInstance().getInviteListener());
    }
}
