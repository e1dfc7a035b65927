/*
 * Builds a horizontal footer of a hidden progress spinner followed by equal-width cancel and OK
 * buttons. Each button passes a result to the listener's onCancel or onConfirm, then dismisses
 * when the listener returns true, when no listener is set, or when auto-dismiss is on. showLoading
 * and hideLoading switch the spinner's visibility and the buttons' enabled state together.
 */
package com.calverex.smart.login.base.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;

/**
 * Cancel and confirm buttons of a sign-in dialog. Each hands the content's result to the listener;
 * the dialog closes when the listener answers true, or on any button when auto-dismiss is on.
 */
public class FooterConfirmManager extends IFooterManager {
    /**
     * Starts false; only ExperienceConfirmDialog.show sets it, from its Builder (true by default),
     * so a footer used elsewhere stays without auto-dismiss.
     */
    private boolean autoDismiss;
    private final LinearLayout footer;
    private final ProgressBar loading;

    public FooterConfirmManager(Context context, BooleanConfirmAndCancelListener listener) {
        super(context, 0, listener);
        footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER_VERTICAL);
        loading = new ProgressBar(context);
        loading.setVisibility(View.GONE);
        footer.addView(loading);
        // Zero width with weight 1 makes the two buttons split evenly whatever space the spinner
        // leaves.
        footer.addView(button(context, android.R.string.cancel, false),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        footer.addView(button(context, android.R.string.ok, true),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        a = footer;
    }

    /** Shows the footer busy while the confirmed action runs; its buttons take no taps meanwhile. */
    public void showLoading() {
        setLoading(true);
    }

    public void hideLoading() {
        setLoading(false);
    }

    private void setLoading(boolean busy) {
        loading.setVisibility(busy ? View.VISIBLE : View.GONE);
        // Every child but the spinner is disabled while busy, so both buttons ignore taps until
        // hideLoading runs.
        for (int i = 0; i < footer.getChildCount(); i++) {
            View child = footer.getChildAt(i);
            if (child != loading) {
                child.setEnabled(!busy);
            }
        }
    }

    void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    private TextView button(Context context, int textId, final boolean confirm) {
        TextView button = new TextView(context);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics()));
        button.setPadding(padding, padding, padding, padding);
        button.setGravity(Gravity.CENTER);
        button.setText(textId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When d is null the listener gets an empty string as the result.
                Object result = d == null ? "" : d.d();
                // A missing listener counts as true. Example: onConfirm returning false with
                // auto-dismiss off keeps the dialog open; with auto-dismiss on it closes anyway.
                boolean close = e == null || (confirm ? e.onConfirm(result) : e.onCancel(result));
                if ((close || autoDismiss) && c != null) {
                    c.dismiss();
                    // Clearing c makes any later tap on either button skip the dismiss.
                    c = null;
                }
            }
        });
        return button;
    }
}
