/*
 * Binds the family_activity_room_setting layout, exposing its action bar view and a
 * SwipeMenuRecyclerView under a LinearLayout root. The inflate methods inflate the layout and pass
 * it to bind. bind finds both children by ID and throws a NullPointerException naming the first
 * one missing.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.ui.light.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

public final class FamilyActivityRoomSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View actionBarLayout;

    @NonNull
    public final SwipeMenuRecyclerView rcvRoomSetting;

    private FamilyActivityRoomSettingBinding(@NonNull LinearLayout rootView,
            @NonNull View actionBarLayout, @NonNull SwipeMenuRecyclerView rcvRoomSetting) {
        this.rootView = rootView;
        this.actionBarLayout = actionBarLayout;
        this.rcvRoomSetting = rcvRoomSetting;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FamilyActivityRoomSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, then adds the root by hand when asked; with attachToParent true,
     * a null parent fails in addView.
     */
    @NonNull
    public static FamilyActivityRoomSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.family_activity_room_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FamilyActivityRoomSettingBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so a break leaves it on the missing view. actionBarLayout
        // is checked first, so when both views are missing the message names action_bar_layout.
        int id;
        missingId: {
            id = R.id.action_bar_layout;
            View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionBarLayout == null) {
                break missingId;
            }

            id = R.id.rcv_room_setting;
            SwipeMenuRecyclerView rcvRoomSetting = ViewBindings.findChildViewById(rootView, id);
            if (rcvRoomSetting == null) {
                break missingId;
            }

            // The cast to LinearLayout throws ClassCastException if the root passed to bind is
            // another view type.
            return new FamilyActivityRoomSettingBinding((LinearLayout) rootView, actionBarLayout,
                    rcvRoomSetting);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
