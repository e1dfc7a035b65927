package com.calverex.smart.login.base.utils;

import android.view.View;

/**
 * Animations of the sign-in screens.
 */
public class AnimUtils {

    private static final long ENTER_DURATION = 400L;

    /**
     * Fades the view in while it rises into place from a little below.
     */
    public static void startEnterAnimation(View view) {
        if (view == null) {
            return;
        }
        view.setAlpha(0f);
        view.setTranslationY(view.getResources().getDisplayMetrics().density * 40);
        view.animate().alpha(1f).translationY(0f).setDuration(ENTER_DURATION).start();
    }
}
