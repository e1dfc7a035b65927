/*
 * Wraps a layout whose only bound view is its NestedScrollableHost root. bind checks the view for
 * null and casts it, and both inflate forms end there.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.mix.view.NestedScrollableHost;

/**
 * ViewBinding for home_adv_card_advertise.xml
 */
public final class HomeAdvCardAdvertiseBinding implements ViewBinding {
    @NonNull
    private final NestedScrollableHost rootView;

    private HomeAdvCardAdvertiseBinding(@NonNull NestedScrollableHost rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public NestedScrollableHost getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeAdvCardAdvertiseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeAdvCardAdvertiseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only for layout params. The manual addView below performs the
        // attachment when requested.
        View root = inflater.inflate(R.layout.home_adv_card_advertise, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and then parent must be non-null or this
            // throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeAdvCardAdvertiseBinding bind(@NonNull View rootView) {
        // Rejects a null view with the parameter's name before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type makes this cast throw ClassCastException.
        return new HomeAdvCardAdvertiseBinding((NestedScrollableHost) rootView);
    }
}
