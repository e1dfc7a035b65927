/*
 * Wraps the home_adv_card_device_super_delegate layout, whose root must be a FrameLayout, and
 * binds no child views. bind casts the given view after a null check. The inflate overloads
 * inflate the layout detached, optionally add it to the parent, and then call bind.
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

public final class HomeAdvCardDeviceSuperDelegateBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    private HomeAdvCardDeviceSuperDelegateBinding(@NonNull FrameLayout frameLayout) {
        this.rootView = frameLayout;
    }

    @NonNull
    public static HomeAdvCardDeviceSuperDelegateBinding bind(@NonNull View view) {
        // A null view throws NullPointerException with the message rootView; a root that is not a
        // FrameLayout throws ClassCastException at the cast.
        if (view != null) {
            return new HomeAdvCardDeviceSuperDelegateBinding((FrameLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static HomeAdvCardDeviceSuperDelegateBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static HomeAdvCardDeviceSuperDelegateBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false, so when z is true viewGroup must be non-null because
        // addView is called on it directly.
        View viewInflate = layoutInflater.inflate(R.layout.home_adv_card_device_super_delegate, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
