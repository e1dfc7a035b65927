/*
 * Every show and hide method passes one visibility constant to a single private helper that
 * ignores a null view, so the many names differ only in that constant: GONE frees the view's space
 * in the layout, INVISIBLE keeps it. The drawable methods set a TextView's compound drawables at
 * their intrinsic size. setDrawableEnd and clearDrawable use the relative start/end slots, which
 * swap sides in a right-to-left layout, while the others use the fixed left/right slots. The click
 * methods attach listeners, and the single-click one hands over to the UI spec's ViewUtil.
 */
package com.calverex.smart.utils;

import android.view.View;
import android.widget.TextView;

import com.calverex.smart.uispecs.component.util.ViewUtil;

/** Shows and hides views; a null view is left alone. */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Each visibility setter below ends here, so a null view is a no-op rather than a crash.
     */
    private static void visibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void setGone(View view) {
        visibility(view, View.GONE);
    }

    public static void setVisible(View view) {
        visibility(view, View.VISIBLE);
    }

    public static void setViewGone(View view) {
        visibility(view, View.GONE);
    }

    public static void setViewVisible(View view) {
        visibility(view, View.VISIBLE);
    }

    public static void setViewInvisible(View view) {
        visibility(view, View.INVISIBLE);
    }

    /** Puts the drawable at the end of the text, keeping no other compound drawable. */
    public static void setDrawableEnd(android.widget.TextView view, int drawableRes) {
        // Relative slots: the end is the right side in a left-to-right layout and the left in a
        // right-to-left one; a resource id of 0 clears the start, top and bottom slots.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawableRes, 0);
    }

    public static void clearDrawable(android.widget.TextView view) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
    }

    public static void show(View view) {
        visibility(view, View.VISIBLE);
    }

    public static void hide(View view) {
        visibility(view, View.GONE);
    }

    public static void showView(View view) {
        visibility(view, View.VISIBLE);
    }

    public static void hideView(View view) {
        visibility(view, View.GONE);
    }

    public static void setInvisible(View view) {
        visibility(view, View.INVISIBLE);
    }

    /**
     * False gives GONE rather than INVISIBLE, so the hidden view takes no space.
     */
    public static void setVisible(View view, boolean visible) {
        visibility(view, visible ? View.VISIBLE : View.GONE);
    }

    public static void visible(View view) {
        visibility(view, View.VISIBLE);
    }

    public static void gone(View view) {
        visibility(view, View.GONE);
    }

    public static void invisible(View view) {
        visibility(view, View.INVISIBLE);
    }

    /** Hides the view: no state shows. */
    public static void clear(View view) {
        visibility(view, View.GONE);
    }

    /** Shows a tip with its icon at the start. */
    public static void showWithIcon(TextView view, int drawableRes) {
        // Sets the icon first and then shows the view; both steps ignore a null view.
        setDrawable(view, drawableRes);
        visibility(view, View.VISIBLE);
    }

    /** Puts the drawable at the text's start. */
    public static void setDrawable(TextView view, int drawableRes) {
        if (view != null) {
            // This is the fixed left slot, which stays on the left even in a right-to-left layout;
            // the other three slots are cleared.
            view.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        }
    }

    /** Puts the drawable at the text's end (an arrow). */
    public static void setRightDrawable(TextView view, int drawableRes) {
        if (view != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
        }
    }

    public static void setEndDrawable(TextView view, int drawableRes) {
        // This goes to the fixed right slot, not to the relative end slot that setDrawableEnd
        // uses.
        setRightDrawable(view, drawableRes);
    }

    public static void clearDrawables(TextView view) {
        if (view != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    public static void clearRightDrawable(TextView view) {
        if (view != null) {
            // getCompoundDrawables returns left, top, right and bottom in that order, and only
            // index 2 is replaced; setCompoundDrawables does not measure, so the kept drawables
            // keep the bounds they already have.
            android.graphics.drawable.Drawable[] drawables = view.getCompoundDrawables();
            view.setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);
        }
    }

    public static void clearEndDrawable(TextView view) {
        clearRightDrawable(view);
    }

    public static View findView(View parent, int id) {
        return parent.findViewById(id);
    }

    public static void bindClick(View view, View.OnClickListener listener) {
        // A null view is ignored; a null listener removes the current one.
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /** A click listener that ignores repeated taps. */
    public static void setOnSingleClickListener(View view, View.OnClickListener listener) {
        // How repeated taps are filtered is left to ViewUtil.setOnSafeClickListener.
        ViewUtil.setOnSafeClickListener(view, listener);
    }
}
