package unnamed;

import android.app.Activity;
import android.net.Uri;

import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.api.MicroContext;

/**
 * A notice page's address as the web view loads it: a reload can't send the Accept-Language header
 * of the first load, so the app's language goes in the address as "lang" (a guess).
 */
public final class UrlHelper {
    private UrlHelper() {
    }

    public static String format(String url) {
        Uri uri = Uri.parse(url);
        if (uri.getQueryParameter("lang") != null) {
            return url;
        }
        return uri.buildUpon().appendQueryParameter("lang", ThingCommonUtil.getLang(MicroContext.getApplication())).build().toString();
    }

    /** The page's title as its opener gives it (the "Title" extra that web and guide pages take). */
    public static String getTitle(Activity activity) {
        return activity.getIntent().getStringExtra("Title");
    }
}
