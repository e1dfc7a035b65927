package com.calverex.stencil.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import com.calverex.smart.api.router.UrlRouter;

import com.tuya.smart.camera.base.utils.ActivityHDUtil;

/**
 * Starts and closes screens with the transition that the caller names by number.
 * Screens pushed with {@link #ANIMATE_SLIDE_LEFT} close with {@link #ANIMATE_SLIDE_RIGHT}; screens
 * shown from below with {@link #ANIMATE_SLIDE_TOP_FROM_BOTTOM} close with
 * {@link #ANIMATE_SLIDE_BOTTOM_FROM_TOP}. Any other number leaves the system's transition.
 */
public final class ActivityUtils {

    public static final int ANIMATE_NONE = -1;
    public static final int ANIMATE_SLIDE_LEFT = 0;
    public static final int ANIMATE_SLIDE_RIGHT = 1;
    public static final int ANIMATE_NO_ANIMATION = 2;
    public static final int ANIMATE_SLIDE_TOP_FROM_BOTTOM = 3;
    public static final int ANIMATE_SLIDE_BOTTOM_FROM_TOP = 4;
    public static final int ANIMATE_FADE = 5;

    private ActivityUtils() {
    }

    /** Runs the transition of the given type for the activity that was just started or finished. */
    public static void applyTransition(Activity activity, int animateType) {
        if (activity == null) {
            return;
        }
        switch (animateType) {
            case ANIMATE_SLIDE_LEFT:
                activity.overridePendingTransition(com.google.android.material.R.anim.m3_side_sheet_enter_from_right,
                        androidx.appcompat.R.anim.abc_fade_out);
                break;
            case ANIMATE_SLIDE_RIGHT:
                activity.overridePendingTransition(androidx.appcompat.R.anim.abc_fade_in,
                        com.google.android.material.R.anim.m3_side_sheet_exit_to_right);
                break;
            case ANIMATE_NO_ANIMATION:
                activity.overridePendingTransition(0, 0);
                break;
            case ANIMATE_SLIDE_TOP_FROM_BOTTOM:
                activity.overridePendingTransition(androidx.appcompat.R.anim.abc_slide_in_bottom,
                        androidx.appcompat.R.anim.abc_fade_out);
                break;
            case ANIMATE_SLIDE_BOTTOM_FROM_TOP:
                activity.overridePendingTransition(androidx.appcompat.R.anim.abc_fade_in,
                        androidx.appcompat.R.anim.abc_slide_out_bottom);
                break;
            case ANIMATE_FADE:
                activity.overridePendingTransition(androidx.appcompat.R.anim.abc_fade_in,
                        androidx.appcompat.R.anim.abc_fade_out);
                break;
            default:
                break;
        }
    }

    /** The transition of the given type, under the name the home page calls it by. */
    public static void overridePendingTransition(Activity activity, int animateType) {
        applyTransition(activity, animateType);
    }

    /** The transition of the given type for a screen that is leaving (the role page's back key). */
    public static void setExitAnimation(Activity activity, int animateType) {
        overridePendingTransition(activity, animateType);
    }

    /**
     * Opens a pairing guide's help (the add-device tip pages' help button): its url in the app's web
     * page (route "thingweb") under the given title.
     */
    public static void gotoAddDeviceHelpActivity(Activity activity, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("Uri", url);
        bundle.putString("Title", title);
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "thingweb", bundle));
    }

    /** Opens a module's screen with the route's extras, as the camera panels open theirs. */
    public static void startActivity(Context context, Bundle bundle, int requestCode, Class<?> cls) {
        ActivityHDUtil.startActivity(context, bundle, requestCode, cls);
    }

    public static void startActivity(Activity activity, Intent intent, int animateType, boolean finishCurrent) {
        if (activity == null || intent == null) {
            return;
        }
        activity.startActivity(intent);
        afterStart(activity, animateType, finishCurrent);
    }

    /** The same start, for a result under the request code. */
    public static void startActivity(Activity activity, Intent intent, int requestCode, int animateType,
                                     boolean finishCurrent) {
        startActivityForResult(activity, intent, requestCode, animateType, finishCurrent);
    }

    /** The same start, for a result that the launcher hands back (a plain start without one). */
    public static void startActivity(Activity activity, Intent intent,
                                     ActivityResultLauncher<Intent> launcher, int animateType,
                                     boolean finishCurrent) {
        if (activity == null || intent == null) {
            return;
        }
        if (launcher == null) {
            activity.startActivity(intent);
        } else {
            launcher.launch(intent);
        }
        afterStart(activity, animateType, finishCurrent);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, int animateType,
                                              boolean finishCurrent) {
        if (activity == null || intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
        afterStart(activity, animateType, finishCurrent);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, int animateType) {
        startActivityForResult(activity, intent, requestCode, animateType, false);
    }

    /** Starts for the fragment's result, so that the answer comes back to the fragment. */
    public static void startActivityForResult(Fragment fragment, Intent intent, int requestCode, int animateType) {
        if (fragment == null || intent == null) {
            return;
        }
        fragment.startActivityForResult(intent, requestCode);
        applyTransition(fragment.getActivity(), animateType);
    }

    private static void afterStart(Activity activity, int animateType, boolean finishCurrent) {
        if (finishCurrent) {
            activity.finish();
        }
        applyTransition(activity, animateType);
    }

    /** Closes the screen as one that was pushed from the right. */
    public static void finishActivity(Activity activity) {
        finishActivity(activity, ANIMATE_SLIDE_RIGHT);
    }

    public static void finishActivity(Activity activity, int animateType) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.finish();
        applyTransition(activity, animateType);
    }

    /** Leaves the screen with the given transition (the back key's way out). */
    public static void back(Activity activity, int animateType) {
        finishActivity(activity, animateType);
    }

    public static void finishActivityWithAnim(Activity activity, int animateType) {
        finishActivity(activity, animateType);
    }

    public static void finishWithReason(Activity activity, int animateType) {
        applyTransition(activity, animateType);
    }

    public static void overrideExitAnimation(Activity activity, int animateType) {
        applyTransition(activity, animateType);
    }
}
