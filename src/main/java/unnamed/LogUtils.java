package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.loguploader.core.worker.DotDogLogLocalWorker;
import com.calverex.smart.sdk.api.IThingUser;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import java.util.HashMap;

/** The log upload's facts about the app and the user, and the sign-in screens' log lines. */
public final class LogUtils {

    private static final String TAG = "LogUpload";

    private LogUtils() {
    }

    /** Tells the log worker who is signed in (the user as JSON, which its uploads sign in with). */
    public static void onLogin(Context context) {
        User user = ThingHomeSdk.getUserInstance().getUser();
        if (user != null) {
            DotDogLogLocalWorker.get(context).getDotDogFeature().login(JSON.toJSONString(user), user.getUid());
        }
    }

    public static void log(Context context, String msg) {
        LogUtil.info(TAG, msg);
    }

    public static void logException(Context context, Throwable e) {
        LogUtil.error(TAG, String.valueOf(e.getMessage()), e);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static String getBuildNumber(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /** The signed-in user's email, else mobile; empty when no one is signed in. */
    public static String getUserAccount() {
        IThingUser userInstance = ThingHomeSdk.getUserInstance();
        User user = userInstance == null ? null : userInstance.getUser();
        if (user == null) {
            return "";
        }
        return !TextUtils.isEmpty(user.getEmail()) ? user.getEmail() : (user.getMobile() == null ? "" : user.getMobile());
    }

    /** What an upload carries beside its log: the app's version and build and the user's account. */
    public static HashMap<String, String> buildExtraInfo(Context context) {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("appVersion", getAppVersion(context));
        extra.put("buildNumber", getBuildNumber(context));
        extra.put("account", getUserAccount());
        return extra;
    }
}
