package com.calverex.smart.message.weiget.anim;

import android.content.Context;
import android.view.View;

/**
 * The message rows' edit-mode motion: the content slides aside and the check box shows.
 */
public final class AnimUtils {

    private static final long DURATION = 200L;

    private AnimUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(context.getResources().getDisplayMetrics().density * dp);
    }

    /** Moves the view to the offset in edit mode and back out of it; at once while the list scrolls. */
    public static void animateTranslation(View view, boolean edit, float offset, boolean immediate) {
        if (view == null) {
            return;
        }
        float target = edit ? offset : 0f;
        view.animate().cancel();
        if (immediate) {
            view.setTranslationX(target);
        } else {
            view.animate().translationX(target).setDuration(DURATION).start();
        }
    }

    /** Shows the check box in edit mode and hides it out of it; at once while the list scrolls. */
    public static void animateCheckBox(View checkBox, boolean edit, boolean immediate) {
        if (checkBox == null) {
            return;
        }
        float target = edit ? 1f : 0f;
        checkBox.animate().cancel();
        checkBox.setVisibility(View.VISIBLE);
        if (immediate) {
            checkBox.setAlpha(target);
            checkBox.setVisibility(edit ? View.VISIBLE : View.GONE);
        } else {
            checkBox.animate().alpha(target).setDuration(DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    checkBox.setVisibility(edit ? View.VISIBLE : View.GONE);
                }
            }).start();
        }
    }
}
