/*
 * Wraps one inflated light_group_item_choose_room layout and keeps its RelativeLayout root and
 * typed references to three child views. Both inflate overloads inflate detached and then call
 * bind, which fails with the name of the first absent ID.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.ui.light.R;

public final class LightGroupItemChooseRoomBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A plain ImageView, which is not a Checkable widget, so any checked look has to come from the
     * image or visibility set on it.
     */
    @NonNull
    public final ImageView cbaRoomChecked;

    @NonNull
    public final TextView tvNoLight;

    @NonNull
    public final TextView tvRoomName;

    private LightGroupItemChooseRoomBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView cbaRoomChecked, @NonNull TextView tvNoLight,
            @NonNull TextView tvRoomName) {
        this.rootView = rootView;
        this.cbaRoomChecked = cbaRoomChecked;
        this.tvNoLight = tvNoLight;
        this.tvRoomName = tvRoomName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LightGroupItemChooseRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LightGroupItemChooseRoomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that the returned view is the layout root. A given parent only
        // shapes the root's layout parameters, and it must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.light_group_item_choose_room, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LightGroupItemChooseRoomBinding bind(@NonNull View rootView) {
        int id;
        // For instance, when tv_no_light is absent, cba_room_checked passes, id is set to
        // R.id.tv_no_light, and the block exits. tv_room_name is never looked up, and the
        // exception names tv_no_light.
        missingId: {
            id = R.id.cba_room_checked;
            ImageView cbaRoomChecked = ViewBindings.findChildViewById(rootView, id);
            if (cbaRoomChecked == null) {
                break missingId;
            }

            id = R.id.tv_no_light;
            TextView tvNoLight = ViewBindings.findChildViewById(rootView, id);
            if (tvNoLight == null) {
                break missingId;
            }

            id = R.id.tv_room_name;
            TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
            if (tvRoomName == null) {
                break missingId;
            }

            // The root must be a RelativeLayout or this cast throws ClassCastException.
            return new LightGroupItemChooseRoomBinding((RelativeLayout) rootView, cbaRoomChecked,
                    tvNoLight, tvRoomName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
