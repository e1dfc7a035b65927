/*
 * Gives view binding for a privacy list header item: getRoot returns the stored FrameLayout root
 * under ViewBinding.
 */
package com.calverex.smart.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PersonalPrivacyRecycleItemHeaderBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
