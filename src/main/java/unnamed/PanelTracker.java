package unnamed;

import com.calverex.smart.android.common.utils.L;

import java.util.Map;

/** The panel "more" page's taps by number (rename 6, share 4, feedback 1, ...), logged. */
public final class PanelTracker {
    private static final PanelTracker INSTANCE = new PanelTracker();

    public static PanelTracker get() {
        return INSTANCE;
    }

    public void track(int event, Map<String, Object> params) {
        L.d("PanelTracker", "panel more event " + event + " " + params);
    }
}
