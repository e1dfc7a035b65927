/*
 * Binds the fragment_light_block layout, which exposes no child views; the binding only holds its
 * ConstraintLayout root.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.home.ui.light.R;

public final class FragmentLightBlockBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private FragmentLightBlockBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLightBlockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLightBlockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, because the root is added with
        // addView after being inflated unattached.
        View root = inflater.inflate(R.layout.fragment_light_block, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLightBlockBinding bind(@NonNull View rootView) {
        // With no children to look up, the only check is for a null root; any non-null view is
        // then cast to ConstraintLayout, which throws ClassCastException for other types.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FragmentLightBlockBinding((ConstraintLayout) rootView);
    }
}
