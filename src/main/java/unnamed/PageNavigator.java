package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.jsbridge.runtime.HybridContext;

/**
 * Where a web page sends its host: a route or link through the app's router, the phone's browser
 * for an outside link, or back (the page closes).
 */
public final class PageNavigator {
    private PageNavigator() {}

    public static void openRouter(HybridContext context, String url) {
        Activity activity = context.getActivity();
        if (activity != null) {
            context.runOnUiThread(() -> UrlRouter.open(activity, url));
        }
    }

    public static void close(HybridContext context) {
        Activity activity = context.getActivity();
        if (activity != null) {
            context.runOnUiThread(activity::finish);
        }
    }

    public static void openExternal(HybridContext context, String url) {
        Activity activity = context.getActivity();
        if (activity != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.runOnUiThread(() -> {
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                    // no installed app opens this link
                }
            });
        }
    }
}
