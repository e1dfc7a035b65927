package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.calverex.smart.sdk.api.IThingUser;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;

/** The app's version and the signed-in user's region, as a crash report carries them. */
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
}
