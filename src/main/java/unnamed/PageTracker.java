package unnamed;

import com.calverex.android.tracker.core.WebEventTracker;

import java.util.Collections;

/**
 * A web page's own events for the tracker: a reload goes to it as a web-page event of type
 * "reload" (the type's name a guess).
 */
public final class PageTracker {
    private PageTracker() {}

    public static void trackReload() {
        WebEventTracker.getInstance().track(Collections.<String, Object>singletonMap("eventType", "reload"));
    }
}
