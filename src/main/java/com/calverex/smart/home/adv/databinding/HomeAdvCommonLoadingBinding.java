/*
 * Binds the home_adv_common_loading layout, whose FrameLayout root is itself exposed as progress.
 * bind performs no child lookups, so the only failures are a null root or a root that is not a
 * FrameLayout.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.home.adv.R;

public final class HomeAdvCommonLoadingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout progress;

    private HomeAdvCommonLoadingBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout progress) {
        this.rootView = rootView;
        this.progress = progress;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeAdvCommonLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeAdvCommonLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater returns the layout root because attachment is deferred to addView, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.home_adv_common_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeAdvCommonLoadingBinding bind(@NonNull View rootView) {
        // This check gives a null root a named exception, before the cast would otherwise let it
        // through as a null progress.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // progress and rootView end up as the same object, so changing one changes what the other
        // shows.
        FrameLayout progress = (FrameLayout) rootView;

        return new HomeAdvCommonLoadingBinding((FrameLayout) rootView, progress);
    }
}
