/*
 * Wraps the home_adv_card_device_medium_delegate layout, whose root must be a SmallCard, and
 * exposes that one card both as the root and as shellItemCard. Both inflate overloads inflate the
 * layout detached and pass it to bind. bind performs only a null check and a cast, with no child
 * lookups.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.home.adv.widget.SmallCard;

public final class HomeAdvCardDeviceMediumDelegateBinding implements ViewBinding {

    @NonNull
    private final SmallCard rootView;
    @NonNull
    public final SmallCard shellItemCard;

    /**
     * bind passes the same SmallCard for both arguments, so rootView and shellItemCard refer to
     * one object.
     */
    private HomeAdvCardDeviceMediumDelegateBinding(@NonNull SmallCard smallCard, @NonNull SmallCard smallCard2) {
        this.rootView = smallCard;
        this.shellItemCard = smallCard2;
    }

    @NonNull
    public static HomeAdvCardDeviceMediumDelegateBinding bind(@NonNull View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // A root of any other class throws ClassCastException here.
        SmallCard smallCard = (SmallCard) view;
        return new HomeAdvCardDeviceMediumDelegateBinding(smallCard, smallCard);
    }

    @NonNull
    public static HomeAdvCardDeviceMediumDelegateBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static HomeAdvCardDeviceMediumDelegateBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false and the view is added by hand when z is true. The view bind
        // receives is therefore the inflated card itself, and attaching requires a non-null
        // viewGroup.
        View viewInflate = layoutInflater.inflate(R.layout.home_adv_card_device_medium_delegate, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public SmallCard getRoot() {
        return this.rootView;
    }
}
