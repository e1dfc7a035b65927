package unnamed;

import com.calverex.smart.scene.business.util.AnalysisUtil;

/** The scene pages' event reports, handed to the app's statistics service. */
public final class TrackerEvents {
    private TrackerEvents() {
    }

    public static void event(String eventId) {
        AnalysisUtil.trackEvent(eventId);
    }
}
