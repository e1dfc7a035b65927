/*
 * A full error panel that paints the theme background colour and centres the inflated
 * web_error_view layout inside itself at its wrap-content size.
 */
package com.calverex.smart.jsbridge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.calverex.smart.theme.R;

public class WebErrorView extends RelativeLayout {
    public WebErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundColor(getResources().getColor(R.color.theme_background));
        // attachToRoot is false, so the inflated view is not added here; addView below adds it
        // with new params centred by CENTER_IN_PARENT.
        View view = LayoutInflater.from(context).inflate(com.calverex.smart.jsbridge.R.layout.web_error_view, this, false);
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(view, layoutParams);
    }
}
