package com.calverex.smart.camera.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity utils
 */
public final class ActivityUtils {

    private static ArrayList<WeakReference<Activity>> activityStack = new ArrayList<>();
    private static boolean finishCameraFlag = false;
    private static String cameraTag = null;
    private static String cameraPage = null;

    private ActivityUtils() {}

    /**
     * Add to the stack
     *
     * @param activity Activity
     */
    public static void addActivity(Activity activity) {
        WeakReference<Activity> reference = new WeakReference<>(activity);
        // Each call creates a new WeakReference, and WeakReference uses identity equality, so the
        // stack is searched by the activity each entry holds. The same activity is added only once.
        for (WeakReference<Activity> existing : activityStack) {
            if (existing != null && existing.get() == activity) {
                return;
            }
        }
        activityStack.add(reference);
    }

    /**
     * Remove from the stack
     *
     * @param activity Activity
     */
    public static void removeActivity(Activity activity) {
        if(isActivityStackEmpty()) {
            return;
        }
        ArrayList<WeakReference<Activity>> garbage = new ArrayList<>();
        // Every entry pointing at the activity is collected first and removed afterwards, which
        // clears all duplicates without changing the list during iteration.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            WeakReference<Activity> sActivity = activityStack.get(i);
            if (sActivity != null && sActivity.get() == activity) {
                garbage.add(sActivity);
            }
        }
        activityStack.removeAll(garbage);
        garbage.clear();
    }

    public static boolean isActivityStackEmpty() {
        return activityStack.isEmpty();
    }

    /**
     * Close all pages
     */
    public static void finishAllActivities() {
        L.e("ActivityUtils","finishActivity, stack size: "+activityStack.size());

        if (activityStack.size() == 0) {
            return ;
        }
        try {
            // Goes from the top down, so pages close newest first. finish() can call back into
            // removeActivity and shrink the list, which the size check below catches.
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                if (activityStack.size() == i) {
                    return;
                }
                WeakReference<Activity> reference = activityStack.get(i);
                Activity page = reference == null ? null : reference.get();
                if (page != null && !page.isFinishing()) {
                    page.finish();
                    page.overridePendingTransition(com.calverex.smart.base.R.anim.close_enter_anim,
                            com.calverex.smart.base.R.anim.close_exit_anim);
                }
            }
            // The stack is cleared even for entries skipped because they were already finishing or
            // collected.
            activityStack.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Close the camera page
     */
    public static void finishCamera() {
        L.e("ActivityUtils","finishCamera");
        finishAllActivities();
    }

    public static boolean isFinishCameraFlag() {
        return finishCameraFlag;
    }

    /**
     * Set the finish camera flag
     */
    public static void setFinishCameraFlag(boolean finishCameraFlag) {
        ActivityUtils.finishCameraFlag = finishCameraFlag;
    }

    /**
     * Get the camera tag
     */
    public static String getCameraTag() {
        return cameraTag;
    }

    /**
     * Set the camera tag
     */
    public static void setCameraTag(String cameraTag) {
        ActivityUtils.cameraTag = cameraTag;
    }

    /**
     * Obtain camera page
     */
    public static String getCameraPage() {
        return cameraPage;
    }

    /**
     *Set camera page
     */
    public static void setCameraPage(String cameraPage) {
        ActivityUtils.cameraPage = cameraPage;
    }

    /**
     * Get the top activity of the stack
     */
    public static Activity getTopActivity() {
        if (activityStack.isEmpty()) return null;

        WeakReference<Activity> weakReference = activityStack.get(activityStack.size() - 1);
        // Returns null when the top activity has been garbage collected, even if older entries are
        // still alive.
        return weakReference.get();
    }

    /** Whether a doorbell call screen is open or opening; a second ring is refused meanwhile. */
    private static boolean doorbellInCall = false;
    /** The message id of the doorbell call in progress. */
    private static String doorbellMessageId = null;

    public static boolean isDoorbellInCall() {
        return doorbellInCall;
    }

    public static void setDoorbellInCall(boolean inCall) {
        doorbellInCall = inCall;
    }

    public static String getDoorbellMessageId() {
        return doorbellMessageId;
    }

    public static void setDoorbellMessageId(String messageId) {
        doorbellMessageId = messageId;
    }
}
