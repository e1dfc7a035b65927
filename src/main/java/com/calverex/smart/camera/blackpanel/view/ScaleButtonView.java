package com.calverex.smart.camera.blackpanel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * The playback and panel pages' zoom button: it shows the video's current scale ("1.0X") and a tap
 * steps it to the next whole factor up to the largest the camera's picture allows, then back to 1;
 * the owner hears each chosen factor (ClickCallback.onScale). A pinch on the video moves the shown
 * factor (updateCurrentScaleFactor).
 */
public class ScaleButtonView extends AppCompatTextView implements View.OnClickListener {

    public interface ClickCallback {
        void onScale(float scaleFactor);
    }

    private float maxScaleFactor = 1f;
    private float currentScaleFactor = 1f;
    private ClickCallback clickCallback;

    public ScaleButtonView(Context context) {
        this(context, null);
    }

    public ScaleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(this);
        showFactor();
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setMaxScaleFactor(float maxScaleFactor) {
        this.maxScaleFactor = Math.max(1f, maxScaleFactor);
        if (currentScaleFactor > this.maxScaleFactor) {
            updateCurrentScaleFactor(this.maxScaleFactor);
        }
    }

    public void updateCurrentScaleFactor(float scaleFactor) {
        currentScaleFactor = scaleFactor;
        showFactor();
    }

    @Override
    public void onClick(View v) {
        float next = (float) Math.floor(currentScaleFactor) + 1f;
        if (currentScaleFactor >= maxScaleFactor) {
            next = 1f;
        } else if (next > maxScaleFactor) {
            next = maxScaleFactor;
        }
        updateCurrentScaleFactor(next);
        if (clickCallback != null) {
            clickCallback.onScale(next);
        }
    }

    private void showFactor() {
        setText(String.format(Locale.US, "%.1fX", currentScaleFactor));
    }
}
