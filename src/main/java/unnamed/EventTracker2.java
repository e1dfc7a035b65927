package unnamed;

import com.calverex.smart.api.MicroContext;
import com.calverex.stencil.utils.UmengHelper;

/** The security pages' event tracker: an event by its id, handed to the app's statistics service. */
public final class EventTracker2 {
    private static final EventTracker2 INSTANCE = new EventTracker2();

    private EventTracker2() {
    }

    public static EventTracker2 getInstance() {
        return INSTANCE;
    }

    public void trackEvent(String eventId) {
        UmengHelper.event(MicroContext.getApplication(), eventId);
    }
}
