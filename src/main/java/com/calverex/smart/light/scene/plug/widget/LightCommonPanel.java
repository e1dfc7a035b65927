package com.calverex.smart.light.scene.plug.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A bottom panel of the light-scene editor that is shown and hidden; the panels hear each change
 * through onPanelShown and onPanelHidden, and a close through onPanelCancelled.
 */
public class LightCommonPanel extends FrameLayout {

    public LightCommonPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
        onPanelShown();
    }

    public void hide() {
        setVisibility(GONE);
        onPanelHidden();
    }

    void onPanelShown() {
    }

    void onPanelHidden() {
    }

    /** Closes the panel as its close button does: hidden, and the panel hears that it was cancelled. */
    public void hidePanel() {
        hide();
        onPanelCancelled();
    }

    void onPanelCancelled() {
    }

    void onPanelReset() {
    }
}
