/*
 * View binding that returns the LinearLayout held in rootView as its root view, as the ViewBinding
 * interface requires.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ConfigRecycleItemSearchDeviceBinding implements ViewBinding {

    @NonNull
    private LinearLayout rootView;

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
