/*
 * Exposes its rootView field as the root that ViewBinding requires, with no lookups or inflation
 * of its own.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AiAudioBreathingViewBinding implements ViewBinding {
    @NonNull
    private View rootView;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
