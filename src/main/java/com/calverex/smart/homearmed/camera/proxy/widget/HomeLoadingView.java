package com.calverex.smart.homearmed.camera.proxy.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The state layer over a home camera tile: status 1 shows the spinner with a text (connecting,
 * loading), status 4 a text alone (offline, sleeping, not supported); an error shows its text with
 * a retry button. On the tiles' dark ground the texts are white when made with lightText.
 */
public class HomeLoadingView extends LinearLayout {

    private final ProgressBar progress;
    private final TextView message;
    private final TextView retry;

    public HomeLoadingView(Context context, boolean lightText) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int textColor = lightText ? Color.WHITE : Color.DKGRAY;
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        message = new TextView(context);
        message.setTextColor(textColor);
        message.setGravity(Gravity.CENTER);
        addView(message, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        retry = new TextView(context);
        retry.setTextColor(textColor);
        retry.setGravity(Gravity.CENTER);
        retry.setVisibility(GONE);
        addView(retry, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setRetryClickListener(OnClickListener listener) {
        retry.setOnClickListener(listener);
    }

    /** 1: loading, the spinner with the text; any other status: the text alone. */
    public void setStatus(int status, String text) {
        setVisibility(VISIBLE);
        progress.setVisibility(status == 1 ? VISIBLE : GONE);
        retry.setVisibility(GONE);
        message.setText(text);
        message.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    public void showError(String errorMessage, String retryText) {
        setVisibility(VISIBLE);
        progress.setVisibility(GONE);
        message.setText(errorMessage);
        message.setVisibility(VISIBLE);
        retry.setText(retryText);
        retry.setVisibility(VISIBLE);
    }

    /** The spinner's size, from a dimension resource. */
    public void setViewSize(int dimenRes) {
        int size = getResources().getDimensionPixelSize(dimenRes);
        ViewGroup.LayoutParams params = progress.getLayoutParams();
        params.width = size;
        params.height = size;
        progress.setLayoutParams(params);
    }
}
