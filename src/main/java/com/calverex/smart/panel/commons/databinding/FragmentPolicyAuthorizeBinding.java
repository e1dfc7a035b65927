/*
 * Implements ViewBinding around a FrameLayout root, which getRoot returns from the rootView field;
 * no children are bound.
 */
package com.calverex.smart.panel.commons.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentPolicyAuthorizeBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
