package com.zenlanex.smart.gzlminiapp.widget.sdk;

import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.Px;

public class GodzillaWidgetConfig {
    private boolean visible = true;
    @Px
    private int paddingPx = 0;
    @ColorInt
    private int backgroundColor = 0;
    @Px
    private int heightPx = ViewGroup.LayoutParams.MATCH_PARENT;
    @Px
    private int widthPx = ViewGroup.LayoutParams.MATCH_PARENT;
    private long animationDurationMs = 200;
    private long fadeDurationMs = 500;
    private boolean clickable = true;
    private boolean cacheEnabled = true;
    private long snapshotDelayMs = 1000;


    public boolean isVisible() {
        return visible;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getHeightPx() {
        return heightPx;
    }

    public long getAnimationDuration() {
        return animationDurationMs < 0 ? (animationDurationMs = 200L) : animationDurationMs;
    }

    public int getWidthPx() {
        return widthPx;
    }

    public long getFadeDuration() {
        return fadeDurationMs < 0 ? (fadeDurationMs = 500L) : fadeDurationMs;
    }

    public boolean isClickable() {
        return clickable;
    }

    /** Whether the widget's rendered view is kept as a snapshot that shows until it renders again. */
    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    /** How long after a refresh the snapshot is taken, so that the page has drawn. */
    public long getSnapshotDelay() {
        return snapshotDelayMs;
    }
}
