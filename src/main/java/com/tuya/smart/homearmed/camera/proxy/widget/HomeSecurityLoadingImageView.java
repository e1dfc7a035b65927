/*
 * Builds a full-size overlay of three stacked panels (wake-up, loading and error) and reveals one
 * at a time to show a camera's state. initViews inflates the panels once and keeps their text
 * views in fields. showStatus and showErrorWithRetry hide the panels and then show one of them
 * along with the overlay itself. setViewSize scales the text and the progress bar to the grid.
 */
package com.tuya.smart.homearmed.camera.proxy.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.ResourceColors;
import unnamed.ResourceIds;
import unnamed.ResourceLayouts;

public class HomeSecurityLoadingImageView extends RelativeLayout {

    /**
     * All are assigned in initViews during construction, so the show methods use them directly
     * afterwards.
     */
    public View loadingLayout;
    public View wakeUpLayout;
    public View errorLayout;
    public ProgressBar progressBar;
    public TextView wakeUpText;
    public TextView errorText;
    public TextView loadingErrorText;
    public TextView loadingText;

    public HomeSecurityLoadingImageView(Context context, boolean hasProgress) {
        super(context);
        initViews(context, hasProgress);
    }

    public final void initViews(Context context, boolean hasProgress) {
        setBackgroundResource(ResourceColors.transparent);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One shared LayoutParams makes every panel fill the overlay; panels added later draw
        // above earlier ones where both are visible.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        wakeUpLayout = inflater.inflate(ResourceLayouts.camera_homesecurity_newui_wake_up_layout, null);
        wakeUpText = wakeUpLayout.findViewById(ResourceIds.tv_wake_up);
        wakeUpLayout.setLayoutParams(layoutParams);
        addView(wakeUpLayout);
        // Both branches inflate the same layout; only with hasProgress is progressBar looked up,
        // so without it progressBar stays null and setViewSize leaves it alone.
        if (hasProgress) {
            loadingLayout = inflater.inflate(ResourceLayouts.camera_homesecurity_newui_loading_layout, null);
            progressBar = loadingLayout.findViewById(ResourceIds.pb_loading);
        } else {
            loadingLayout = inflater.inflate(ResourceLayouts.camera_homesecurity_newui_loading_layout, null);
        }
        loadingText = loadingLayout.findViewById(ResourceIds.tv_loading);
        loadingLayout.setLayoutParams(layoutParams);
        addView(loadingLayout);

        errorLayout = inflater.inflate(ResourceLayouts.camera_homesecurity_newui_error_layout, null);
        loadingErrorText = errorLayout.findViewById(ResourceIds.tv_loading_err);
        errorText = errorLayout.findViewById(ResourceIds.tv_error);
        TextPaint textPaint = errorText.getPaint();
        // setFlags replaces the paint's whole flag set, leaving the retry text with only the
        // underline flag.
        textPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        errorLayout.setLayoutParams(layoutParams);
        addView(errorLayout);
    }

    /**
     * This is the only method that makes errorText visible again after showErrorWithoutRetry hid
     * it; it attaches no click listener.
     */
    public void showErrorWithRetry(String text, String retryText) {
        wakeUpLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(GONE);
        errorLayout.setVisibility(VISIBLE);
        loadingErrorText.setText(text);
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(retryText);
        setVisibility(VISIBLE);
    }

    /**
     * Hiding all panels first lets exactly one show: 0 is wake-up, 1 is loading, 2 hides the
     * overlay, 3 is the error with the retry label left as it was, and 4 is the error without
     * retry. Any other value leaves every panel gone but does not change the overlay's own
     * visibility.
     */
    public void showStatus(int status, String text) {
        wakeUpLayout.setVisibility(GONE);
        loadingLayout.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
        switch (status) {
            case 0:
                showWakeUp(text);
                break;
            case 1:
                showLoading(text);
                break;
            case 2:
                hideAll(text);
                break;
            case 3:
                showError(text);
                break;
            case 4:
                showErrorWithoutRetry(text);
                break;
            default:
                break;

        }
    }

    public final void showError(String text) {
        errorLayout.setVisibility(VISIBLE);
        loadingErrorText.setText(text);
        setVisibility(VISIBLE);
    }

    /**
     * Removing the listener as well as hiding the label stops a stale retry action from firing.
     */
    public final void showErrorWithoutRetry(String text) {
        errorLayout.setVisibility(VISIBLE);
        loadingErrorText.setText(text);
        setVisibility(VISIBLE);
        errorText.setOnClickListener(null);
        errorText.setVisibility(GONE);
    }

    public final void showLoading(String text) {
        loadingLayout.setVisibility(VISIBLE);
        if (loadingText != null) {
            loadingText.setText(text);
        }
        setVisibility(VISIBLE);
    }

    /**
     * Looks wakeUpText up again, replacing the reference kept from initViews.
     */
    public final void showWakeUp(String text) {
        wakeUpLayout.setVisibility(VISIBLE);
        wakeUpText = wakeUpLayout.findViewById(ResourceIds.tv_wake_up);
        wakeUpText.setText(text);
        setVisibility(VISIBLE);
    }

    /**
     * Also drops the click listeners on the wake-up and retry texts, so old handlers cannot fire
     * after the overlay is dismissed.
     */
    public final void hideAll(String text) {
        wakeUpLayout.setVisibility(GONE);
        wakeUpText.setOnClickListener(null);
        loadingLayout.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
        errorText.setOnClickListener(null);
        setVisibility(GONE);
    }

    /**
     * Ratio 9 gives a 64x64 progress bar with text size 11, 16 gives 48x48 with the default 9, and
     * any other value gives 96x96 with 13, so the 24x24 start is always overwritten. Widths are in
     * pixels; setTextSize(float) takes scaled pixels.
     */
    public void setViewSize(int ratioValue) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(24, 24);
        int textSize = 9;
        if (ratioValue == 9) {
            layoutParams.width = 64;
            layoutParams.height = 64;
            textSize = 11;
        } else if (ratioValue == 16) {
            layoutParams.width = 48;
            layoutParams.height = 48;
        }

        else {
            layoutParams.width = 96;
            layoutParams.height = 96;
            textSize = 13;
        }

        //设置字体和loading图片大小
        wakeUpText.setTextSize(textSize);
        errorText.setTextSize(textSize);
        loadingErrorText.setTextSize(textSize);
        loadingText.setTextSize(textSize);
        if (progressBar != null) {
            progressBar.setLayoutParams(layoutParams);
        }
    }
}
