package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The pages that stand open while the privacy agreement applies: a page attaches itself when it opens;
 * a page that is finishing or gone is dropped.
 */
public final class PrivacyManager {

    private static final List<WeakReference<Activity>> PAGES = new ArrayList<>();

    private PrivacyManager() {
    }

    public static synchronized void attach(Activity activity) {
        PAGES.removeIf(page -> {
            Activity open = page.get();
            return open == null || open.isFinishing();
        });
        PAGES.add(new WeakReference<>(activity));
    }
}
