/*
 * Implements ViewBinding with a FrameLayout root; getRoot returns the rootView field, and the
 * class binds no child views or factories.
 */
package com.calverex.smart.panel.commons.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PullBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
