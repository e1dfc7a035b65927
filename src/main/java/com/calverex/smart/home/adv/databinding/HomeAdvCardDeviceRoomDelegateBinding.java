/*
 * Wraps the home_adv_card_device_room_delegate layout, whose root must be a RoomDeviceSmallCard,
 * and exposes that card as both the root and shellRoomItemCard. The inflate overloads create the
 * view detached, optionally add it to a parent, and then call bind. bind rejects null with a
 * NullPointerException and casts without looking up any children.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.home.adv.widget.RoomDeviceSmallCard;

public final class HomeAdvCardDeviceRoomDelegateBinding implements ViewBinding {

    @NonNull
    private final RoomDeviceSmallCard rootView;
    @NonNull
    public final RoomDeviceSmallCard shellRoomItemCard;

    /**
     * bind hands the same RoomDeviceSmallCard in twice, so both fields always point at one object.
     */
    private HomeAdvCardDeviceRoomDelegateBinding(@NonNull RoomDeviceSmallCard roomDeviceSmallCard, @NonNull RoomDeviceSmallCard roomDeviceSmallCard2) {
        this.rootView = roomDeviceSmallCard;
        this.shellRoomItemCard = roomDeviceSmallCard2;
    }

    @NonNull
    public static HomeAdvCardDeviceRoomDelegateBinding bind(@NonNull View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a RoomDeviceSmallCard throws ClassCastException here; the cast object
        // then fills both fields.
        RoomDeviceSmallCard roomDeviceSmallCard = (RoomDeviceSmallCard) view;
        return new HomeAdvCardDeviceRoomDelegateBinding(roomDeviceSmallCard, roomDeviceSmallCard);
    }

    @NonNull
    public static HomeAdvCardDeviceRoomDelegateBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static HomeAdvCardDeviceRoomDelegateBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // With attachToRoot false, the parent only supplies LayoutParams. When z is true the view
        // is added explicitly, which needs a non-null viewGroup or addView throws
        // NullPointerException.
        View viewInflate = layoutInflater.inflate(R.layout.home_adv_card_device_room_delegate, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public RoomDeviceSmallCard getRoot() {
        return this.rootView;
    }
}
