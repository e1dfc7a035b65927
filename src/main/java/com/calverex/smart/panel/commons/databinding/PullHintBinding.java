/*
 * Implements ViewBinding with a LinearLayout root; getRoot returns the rootView field and no child
 * views, constructor or factory methods are declared.
 */
package com.calverex.smart.panel.commons.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PullHintBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
