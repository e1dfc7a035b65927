package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;

import com.calverex.smart.api.router.UrlRouter;

/** A web page's moves: open an app route, close the page, open an address in the phone's browser. */
public final class PageNavigator {

    private PageNavigator() {
    }

    public static void openRouter(Context context, String url) {
        UrlRouter.execute(context, url);
    }

    /** Closes the screen that holds the page. */
    public static void close(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof Activity) {
            ((Activity) c).finish();
        }
    }

    public static void openExternal(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
