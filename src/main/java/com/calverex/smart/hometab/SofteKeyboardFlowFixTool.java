/*
 * Resizes an activity's content view while the soft keyboard is open, but only when one of the
 * given fragments has a class name containing "WebViewFragment". The attach method builds an
 * instance whose only lasting reference is the global layout listener it registers on the content
 * view. On each layout pass the listener measures the window's visible height and acts only when
 * that height has changed. It takes the gap between the container height and the visible height.
 * In multi-window mode any positive gap shrinks the content. Otherwise a gap over a quarter of the
 * container sets a height that adds back the status and navigation bar heights, and smaller gaps
 * restore -1. Height writes that match the current value are skipped.
 */
package com.calverex.smart.hometab;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.Iterator;
import java.util.List;

public class SofteKeyboardFlowFixTool {
    /**
     * First child of the container found in the constructor; its layout height is what gets
     * changed.
     */
    private View contentView;
    private FrameLayout.LayoutParams contentLayoutParams;
    private int statusBarHeight = 0;
    /**
     * Starts at 0, so the first layout pass with a real height always acts.
     */
    private int lastVisibleHeight = 0;
    private int previousKeyboardHeight = 0;
    /**
     * Zero when no navigation bar is detected, so the non-multi-window height then adds only the
     * status bar.
     */
    private int navigationBarHeight = 0;

    private SofteKeyboardFlowFixTool(final Activity activity, List<Fragment> list) {
        // For any other fragment list the constructor returns early and registers no listener.
        if (!containsWebViewFragment(list)) {
            return;
        }
        this.statusBarHeight = getStatusBarHeight(activity);
        this.navigationBarHeight = getNavigationBarHeight(activity);
        final FrameLayout frameLayout = (FrameLayout) activity.findViewById(16908290);
        this.contentView = frameLayout.getChildAt(0);
        // The same params object is kept so each resize edits it in place before requesting
        // layout.
        this.contentLayoutParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
            public void onGlobalLayout() {
                frameLayout.getRootView().getHeight();
                int frameHeight = frameLayout.getHeight();
                int visibleDisplayHeight = SofteKeyboardFlowFixTool.this.getVisibleDisplayHeight();
                // Passes with an unchanged visible height are ignored, so the layout triggered by
                // a height change does not recompute it.
                if (visibleDisplayHeight != SofteKeyboardFlowFixTool.this.lastVisibleHeight) {
                    SofteKeyboardFlowFixTool.this.lastVisibleHeight = visibleDisplayHeight;
                    // For example, a 2000 px container with 1200 px visible gives a gap of 800.
                    int keyboardHeight = frameHeight - visibleDisplayHeight;
                    // In multi-window mode there is no quarter threshold and no bar heights are
                    // added.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode()) {
                        if (keyboardHeight > 0) {
                            SofteKeyboardFlowFixTool.this.setContentHeight(frameHeight - keyboardHeight);
                            return;
                        } else {
                            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, restoring the full
                            // height.
                            SofteKeyboardFlowFixTool.this.setContentHeight(-1);
                            return;
                        }
                    }
                    // A shrink of more than a quarter of the height is taken as the soft keyboard
                    if (keyboardHeight > frameHeight / 4) {
                        // With a 2000 px container, 1200 visible, a 60 px status bar and a 120 px
                        // navigation bar, 800 exceeds 500, so the height becomes 1200 + 60 + 120 =
                        // 1380.
                        SofteKeyboardFlowFixTool.this.setContentHeight((frameHeight - keyboardHeight) + SofteKeyboardFlowFixTool.this.statusBarHeight + SofteKeyboardFlowFixTool.this.navigationBarHeight);
                    } else {
                        // A small gap, such as 100 px in a 2000 px container, is not treated as
                        // the keyboard and restores the full height.
                        SofteKeyboardFlowFixTool.this.setContentHeight(-1);
                    }
                }
            }
        });
    }

    public static void attach(Activity activity, List<Fragment> list) {
        // The new instance is not stored; the registered listener keeps it reachable.
        new SofteKeyboardFlowFixTool(activity, list);
    }

    private int getVisibleDisplayHeight() {
        Rect rect = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(rect);
        // This is the height of the window area left visible, which shrinks when the keyboard
        // covers part of it.
        return rect.bottom - rect.top;
    }

    private boolean containsWebViewFragment(List<Fragment> list) {
        Iterator<Fragment> it = list.iterator();
        while (it.hasNext()) {
            // The match is a substring test on the fully qualified class name, so any class whose
            // name contains the text counts.
            if (it.next().getClass().getName().contains("WebViewFragment")) {
                return true;
            }
        }
        return false;
    }

    private static int getDimensionByName(Context context, String str) {
        // Looks up a platform dimension by name in the "android" package; if the name is not
        // found, getIdentifier returns 0 and getDimensionPixelSize throws
        // Resources.NotFoundException.
        return context.getResources().getDimensionPixelSize(context.getResources().getIdentifier(str, "dimen", "android"));
    }

    private static int getNavigationBarHeight(Activity activity) {
        if (hasNavigationBar(activity)) {
            return getDimensionByName(activity, "navigation_bar_height");
        }
        return 0;
    }

    private static int getStatusBarHeight(Activity activity) {
        return getDimensionByName(activity, "status_bar_height");
    }

    private static boolean hasNavigationBar(Activity activity) {
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getRealMetrics(displayMetrics);
        int realHeight = displayMetrics.heightPixels;
        int realWidth = displayMetrics.widthPixels;
        DisplayMetrics displayMetrics2 = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics2);
        // A bar is inferred when the real display is larger than the app's metrics in either
        // direction, for example a real height of 2400 against 2280.
        return realWidth - displayMetrics2.widthPixels > 0 || realHeight - displayMetrics2.heightPixels > 0;
    }

    private void setContentHeight(int height) {
        FrameLayout.LayoutParams layoutParams = this.contentLayoutParams;
        // Skipping equal values avoids a needless requestLayout and another layout pass.
        if (layoutParams.height != height) {
            layoutParams.height = height;
            this.contentView.requestLayout();
        }
    }
}
