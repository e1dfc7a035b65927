/*
 * Rewraps a screen's content for a pad layout. A new vertical, horizontally centred LinearLayout
 * first takes the banner view, if one exists, and then the content view. The content view is
 * centred and its width is set to a fixed fraction of the longer screen side. The container also
 * gets the theme background colour.
 */
package com.calverex.smart.dashboard.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.calverex.dashboard.R;
import com.calverex.stencil.base.activity.PadStyleAdapter;

public class DefaultPadStyleAdapter implements PadStyleAdapter {

    /**
     * Copies the view's existing layout params, keeping margins when it has them. Width is then
     * forced to viewWidth and height to MATCH_PARENT, and gravity is set to centre.
     */
    protected void addCenteredView(Context context, LinearLayout containerView, View view, int viewWidth, int viewHeight) {
        LinearLayout.LayoutParams layoutParams;
        if (view.getLayoutParams() == null) {
            layoutParams = new LinearLayout.LayoutParams(viewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            layoutParams = view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                    ? new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) view.getLayoutParams())
                    : new LinearLayout.LayoutParams(view.getLayoutParams());
            layoutParams.width = viewWidth;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        layoutParams.gravity = Gravity.CENTER;
        containerView.setBackgroundColor(context.getResources().getColor(com.calverex.smart.theme.R.color.theme_background));
        containerView.addView(view, layoutParams);
    }

    @Override
    public View modify(Context context, @NonNull View contentView) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        View bannerView = contentView.findViewById(R.id.banner);
        // The banner has to leave its old parent first, because addView throws when a view already
        // has a parent; it is added before the content, so it sits above it.
        if (bannerView != null && bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            linearLayout.addView(bannerView);
        }
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        // Width is 375/1024 of the longer side: a 2048x1536 screen gives 375*2048/1024 = 750 px.
        // Multiplying before dividing keeps integer precision.
        addCenteredView(context, linearLayout, contentView,
                375 * Math.max(outMetrics.widthPixels, outMetrics.heightPixels) / 1024,
                Math.min(outMetrics.widthPixels, outMetrics.heightPixels));
        return linearLayout;
    }
}
