package unnamed;

import android.app.Activity;

import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.utils.ActivityStackUtil;

/**
 * Where the user is in the camera module: its screens join the camera's screen stack
 * ({@link ActivityUtils}) when they open and leave it when they close; a doorbell call in progress,
 * and whether a camera screen shows, are kept here.
 */
public final class ActivityInitHelper {

    private static volatile boolean calling;
    private static volatile boolean panelVisible;
    private static volatile boolean initialized;

    private ActivityInitHelper() {
    }

    /** A camera screen opens: it joins the camera's screen stack. */
    public static void init(Activity activity) {
        ActivityUtils.addActivity(activity);
    }

    public static void attach(Activity activity) {
        ActivityUtils.addActivity(activity);
        panelVisible = true;
    }

    public static void detach(Activity activity) {
        ActivityUtils.removeActivity(activity);
        panelVisible = false;
    }

    /** A new pairing or call starts from a clean camera state: no page, no pending finish. */
    public static void init() {
        ActivityUtils.setCameraPage(null);
        ActivityUtils.setFinishCameraFlag(false);
        initialized = true;
    }

    public static void initialize() {
        init();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** Leaving a panel for good: its state goes with it. */
    public static void release() {
        panelVisible = false;
        initialized = false;
    }

    public static void setInForeground(boolean foreground) {
        panelVisible = foreground;
    }

    public static void setActivityVisible(boolean visible) {
        panelVisible = visible;
    }

    public static boolean isInCameraModule() {
        return !ActivityUtils.isActivityStackEmpty();
    }

    public static boolean isInCameraPanel() {
        return panelVisible;
    }

    /** Whether the app is in the foreground. */
    public static boolean isAppInForeground() {
        return ActivityStackUtil.getForegroundActivity() != null;
    }

    public static void setCalling(boolean isCalling) {
        calling = isCalling;
    }

    public static boolean isCalling() {
        return calling;
    }

    public static Activity getTopActivity() {
        return ActivityStackUtil.getTopActivity();
    }

    /** Closes the camera's screens. */
    public static void finishCurrentActivity() {
        ActivityUtils.finishCamera();
    }

    /** The panel shrinks into its floating window: the camera's screens close. */
    public static void onFloatWindowShown() {
        ActivityUtils.finishCamera();
    }

    /** A tip shows as a toast, which goes by itself: there is nothing to take down. */
    public static void dismissTip() {
    }
}
