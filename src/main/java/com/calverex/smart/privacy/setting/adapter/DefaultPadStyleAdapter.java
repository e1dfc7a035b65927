/*
 * Rewraps a screen for wide displays: it returns a new vertical LinearLayout that first holds the
 * screen's title view, moved out of its old parent, then the whole original view as a horizontally
 * centered column of full height. The column width comes from the screen's longer side, and the
 * new root is filled with a theme colour that shows around the column.
 */
package com.calverex.smart.privacy.setting.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.calverex.smart.theme.R;
import com.calverex.stencil.base.activity.PadStyleAdapter;

public class DefaultPadStyleAdapter implements PadStyleAdapter {

    @Override
    public View modify(Context context, @NonNull View view) {

        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        // The title is moved only if it is found and attached; otherwise the root holds just the
        // content.
        View titleView = view.findViewById(com.calverex.smart.R.id.a);
        if (titleView != null && titleView.getParent() != null) {
            ((ViewGroup) titleView.getParent()).removeView(titleView);
            rootLayout.addView(titleView);
        }

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Using the longer side keeps the column width the same in either orientation: a 2048x1536
        // screen gives 2048 * 375 / 1024 = 750 px.
        int maxWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        int minWidth = Math.min(metrics.widthPixels, metrics.heightPixels);

        addCenteredView(context, rootLayout, view, (maxWidth * 375) / 1024, minWidth);

        return rootLayout;
    }

    protected void addCenteredView(Context context, LinearLayout rootLayout, View view,
                                   int width, int height) {
        LinearLayout.LayoutParams params;
        // Existing params are copied, keeping margins when they are margin params, and then their
        // width and height are overridden.
        if (view.getLayoutParams() == null) {
            params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            ViewGroup.LayoutParams source = view.getLayoutParams();
            params = source instanceof ViewGroup.MarginLayoutParams
                    ? new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) source)
                    : new LinearLayout.LayoutParams(source);
            params.width = width;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        params.gravity = Gravity.CENTER;

        int color = context.getResources().getColor(R.color.Q);

        // Set on the root so the colour fills the area on both sides of the centered column.
        rootLayout.setBackgroundColor(color);
        rootLayout.addView(view, params);

    }
}
