package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.calverex.smart.sdk.api.IThingUser;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app's version and the signed-in user's region, as a crash report carries them; the web
 * container's app components hand a page the same as its app info.
 */
public final class AppInfoUtil {
    private AppInfoUtil() {}

    public static String getVersionName(Context context) {
        return CrashAppUtils.getAppVersion(context);
    }

    public static long getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.getLongVersionCode();
        } catch (Exception e) {
            return 0;
        }
    }

    /** The region code of the signed-in user's cloud, or "" when no one is signed in. */
    public static String getRegion(Context context) {
        IThingUser userInstance = ThingHomeSdk.getUserInstance();
        User user = userInstance == null ? null : userInstance.getUser();
        if (user == null || user.getDomain() == null || user.getDomain().getRegionCode() == null) {
            return "";
        }
        return user.getDomain().getRegionCode();
    }

    /** What a web page asks of the app (plugin.app.getInfo, appInfo.getAppInfo). */
    public static Map<String, Object> getAppInfo(Context context) {
        Map<String, Object> info = new HashMap<>();
        info.put("appName", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        info.put("appVersion", getVersionName(context));
        info.put("appVersionCode", getVersionCode(context));
        info.put("bundleId", context.getPackageName());
        info.put("lang", Locale.getDefault().getLanguage());
        info.put("region", getRegion(context));
        info.put("platform", "android");
        info.put("osVersion", Build.VERSION.RELEASE);
        return info;
    }
}
