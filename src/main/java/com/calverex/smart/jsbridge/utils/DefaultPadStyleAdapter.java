/*
 * Wraps a page's view for a pad screen: a vertical, horizontally centred root takes the toolbar
 * found by R.id.p out of the page, then the page itself at a fixed width and full height on a
 * theme background. The caller shows the returned root in place of the view.
 */
package com.calverex.smart.jsbridge.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.calverex.smart.jsbridge.R;
import com.calverex.stencil.base.activity.PadStyleAdapter;

/**
 * On a pad, shows the web page in a centred column with its toolbar moved above it, as the app's
 * other pad pages do.
 */
public class DefaultPadStyleAdapter implements PadStyleAdapter {

    @Override
    public View modify(Context context, @NonNull View view) {
        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        View toolbar = view.findViewById(R.id.p);
        // A view that still has a parent cannot be added to another, so the toolbar is detached
        // first.
        if (toolbar != null && toolbar.getParent() != null) {
            ((ViewGroup) toolbar.getParent()).removeView(toolbar);
            rootLayout.addView(toolbar);
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Using the longer side keeps the width the same in either orientation; a 2048×1536 screen
        // gives 2048 * 375 / 1024 = 750 px.
        int width = Math.max(metrics.widthPixels, metrics.heightPixels) * 375 / 1024;
        LinearLayout.LayoutParams params = view.getLayoutParams() == null
                ? new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
                : new LinearLayout.LayoutParams(view.getLayoutParams());
        // These override whatever size the copied params held.
        params.width = width;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        rootLayout.setBackgroundColor(context.getResources().getColor(com.calverex.smart.theme.R.color.d));
        // Added after the toolbar, so the toolbar sits above the page.
        rootLayout.addView(view, params);
        return rootLayout;
    }
}
