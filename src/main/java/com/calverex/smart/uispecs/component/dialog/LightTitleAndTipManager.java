/*
 * Builds a dialog header with an optional title, an optional tip line and a divider, styled once.
 * The constructor stores the options and calls updateViews, which finds the three views in
 * rootView and sets their visibility, size, weight and colour. updateViews runs only from the
 * constructor, so the options take effect only there. The nested Builder collects options for the
 * constructor. Its defaults are tip on the left, no divider, a plain title and no colour
 * overrides.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.edittext.AlignTextVIew;

public class LightTitleAndTipManager extends ITitleManager {

    private String title;
    @ColorRes
    private int titleColor;
    private String tip;
    @ColorRes
    private int tipColor;
    private boolean bold;
    private boolean tipOnLeft;
    private boolean showDivider;

    private TextView titleView;
    private TextView tipView;
    private View divider;

    public LightTitleAndTipManager(Context context, String title, String tip, boolean bold, boolean tipOnLeft, boolean showDivider, @ColorRes int titleColor, @ColorRes int tipColor) {
        super(context, R.layout.K);
        this.title = title;
        this.titleColor = titleColor;

        this.tip = tip;
        this.tipColor = tipColor;

        this.bold = bold;
        this.tipOnLeft = tipOnLeft;
        this.showDivider = showDivider;
        updateViews();
    }

    private void updateViews() {

        titleView = rootView.findViewById(com.calverex.smart.uispecs.component.lighting.R.id.v);
        tipView = rootView.findViewById(R.id.Y1);
        divider = rootView.findViewById(R.id.j2);

        // Only turns the divider on; when false, the divider keeps whatever visibility the layout
        // gives it.
        if (showDivider) {
            divider.setVisibility(View.VISIBLE);
        }
        // TextUtils.isEmpty treats null like an empty string, so a missing title hides its view
        // with GONE and frees its space.
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(tip)) {
            tipView.setVisibility(View.VISIBLE);
            // Only an AlignTextVIew takes the side setting; a plain TextView ignores tipOnLeft.
            if (tipView instanceof AlignTextVIew) {
                ((AlignTextVIew) tipView).setIsOnLeft(tipOnLeft);
            }
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(tip);
        } else {
            tipView.setVisibility(View.GONE);
        }

        Paint textPaint = titleView.getPaint();
        // Bold gives a 16dip fake-bold title in colour C; otherwise the title is 14dip, regular
        // weight, in colour D.
        if (this.bold) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            titleView.setTextColor(resolveColor(R.color.C));
            textPaint.setFakeBoldText(true);
        } else {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            titleView.setTextColor(resolveColor(R.color.D));
            textPaint.setFakeBoldText(false);
        }

        // 0 means no override, as an unset int field is 0; a non-zero resource replaces the colour
        // chosen just above.
        if (this.titleColor != 0) {
            titleView.setTextColor(resolveColor(this.titleColor));
        }

        if (this.tipColor != 0) {
            tipView.setTextColor(resolveColor(this.tipColor));
        }
    }

    /**
     * Gives 0, which as an ARGB colour is fully transparent, when contextRef no longer yields a
     * context.
     */
    public int resolveColor(@ColorRes int res) {
        if (contextRef.get() == null) return 0;
        return ContextCompat.getColor(contextRef.get(), res);
    }

    public static class Builder {

        private String title;
        @ColorRes
        private int titleColor;
        private String tip;
        @ColorRes
        private int tipColor;
        private boolean bold;
        private boolean tipOnLeft = true;
        private boolean showDivider = false;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        public LightTitleAndTipManager build(Context context) {
            return new LightTitleAndTipManager(context, title, tip, bold, tipOnLeft, showDivider,titleColor, tipColor);
        }

    }
}
