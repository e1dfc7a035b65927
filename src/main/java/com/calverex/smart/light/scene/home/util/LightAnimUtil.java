package com.calverex.smart.light.scene.home.util;

import android.app.Activity;

import com.calverex.smart.light.scene.home.R;

/** The mini app's screens slide in from the bottom and slide back out. */
public class LightAnimUtil {

    public static void applyOpenAnim(Activity activity) {
        activity.overridePendingTransition(R.anim.animRes1, R.anim.animRes2);
    }

    public static void applyCloseAnim(Activity activity) {
        activity.overridePendingTransition(R.anim.animRes3, R.anim.animRes4);
    }
}
