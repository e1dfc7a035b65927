/*
 * Re-hosts a page for large screens: modify builds a vertical, horizontally centred LinearLayout,
 * moves the view with id b out of the page into the top of that wrapper, then adds the page
 * beneath it at full height and a width that is a fixed fraction of the longer screen side.
 * addPadLayout does the sizing and also paints the wrapper with the login default colour, and
 * modify returns the wrapper.
 */
package com.calverex.smart.login.base.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.calverex.smart.login.R;
import com.calverex.smart.login.base.utils.LoginColorKt;
import com.calverex.stencil.base.activity.PadStyleAdapter;

public class DefaultPadStyleAdapter implements PadStyleAdapter {
    public DefaultPadStyleAdapter() {
    }

    /**
     * Adds the page at width pageWidth and full parent height, centred, on the login default background;
     * screenShortSide is not used.
     */
    protected void addPadLayout(Context context, LinearLayout linearLayout, View view, int pageWidth, int screenShortSide) {
        // Existing params are copied rather than edited, so the page's own margins survive through
        // the MarginLayoutParams constructor while width and height are overridden.
        LinearLayout.LayoutParams layoutParams;
        if (view.getLayoutParams() == null) {
            layoutParams = new LinearLayout.LayoutParams(pageWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            LinearLayout.LayoutParams copiedParams = view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                    ? new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) view.getLayoutParams())
                    : new LinearLayout.LayoutParams(view.getLayoutParams());
            copiedParams.width = pageWidth;
            copiedParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams = copiedParams;
        }
        layoutParams.gravity = Gravity.CENTER;
        linearLayout.setBackgroundColor(LoginColorKt.getDefaultColor(context));
        linearLayout.addView(view, layoutParams);
    }

    @Override
    public View modify(Context context, @NonNull View view) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        View findViewById = view.findViewById(R.id.b);
        // A view with no parent cannot be removed, so it is skipped; when it is moved it is added
        // first and so sits above the page in the vertical wrapper.
        if (findViewById != null && findViewById.getParent() != null) {
            ((ViewGroup) findViewById.getParent()).removeView(findViewById);
            linearLayout.addView(findViewById);
        }
        // Example: a 2048x1536 display gives 2048*375 = 768000, and 768000/1024 = 750 px;
        // multiplying before dividing leaves integer truncation to the final step.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Page width is the longer screen side scaled by 375/1024
        addPadLayout(context, linearLayout, view, (Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels) * 375) / 1024, Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels));
        return linearLayout;
    }

    public DefaultPadStyleAdapter(int i) {
    }
}
