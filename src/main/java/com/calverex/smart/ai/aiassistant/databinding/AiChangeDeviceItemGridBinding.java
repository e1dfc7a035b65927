/*
 * Holds a LinearLayout root and returns it through getRoot as ViewBinding requires, with no child
 * view references or lookups.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AiChangeDeviceItemGridBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
