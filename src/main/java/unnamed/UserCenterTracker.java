package unnamed;

import com.calverex.smart.api.MicroContext;
import com.calverex.stencil.utils.UmengHelper;

/** The user centre's page events: each event id goes to the app's event tracker. */
public final class UserCenterTracker {
    private UserCenterTracker() {}

    public static void track(String eventId) {
        UmengHelper.trackEvent(MicroContext.getApplication(), eventId);
    }

    public static void trackEvent(String eventId) {
        track(eventId);
    }
}
