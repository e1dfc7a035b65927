/*
 * Binds the views of the home_adv_card_disturb_large_single_item layout, a ConstraintLayout root
 * with five required children, to public fields. inflate creates the layout and passes it to bind;
 * bind checks each child in order and throws naming the first one it cannot find. The root is
 * exposed both through getRoot and as clDisturbLargeItem.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;

public final class HomeAdvCardDisturbLargeSingleItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the root itself, so it is the same object that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout clDisturbLargeItem;

    @NonNull
    public final LinearLayout llTime;

    @NonNull
    public final TextView tvEndTime;

    @NonNull
    public final TextView tvLoopDay;

    @NonNull
    public final TextView tvNextDay;

    @NonNull
    public final TextView tvTimeFlag2;

    private HomeAdvCardDisturbLargeSingleItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clDisturbLargeItem, @NonNull LinearLayout llTime,
            @NonNull TextView tvEndTime, @NonNull TextView tvLoopDay, @NonNull TextView tvNextDay,
            @NonNull TextView tvTimeFlag2) {
        this.rootView = rootView;
        this.clDisturbLargeItem = clDisturbLargeItem;
        this.llTime = llTime;
        this.tvEndTime = tvEndTime;
        this.tvLoopDay = tvLoopDay;
        this.tvNextDay = tvNextDay;
        this.tvTimeFlag2 = tvTimeFlag2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeAdvCardDisturbLargeSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
        // A detached view with no parent layout params results.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeAdvCardDisturbLargeSingleItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the return value is the inflated root, which is what bind needs;
        // attaching to parent is done separately below.
        View root = inflater.inflate(R.layout.home_adv_card_disturb_large_single_item, parent, false);
        // A true flag with a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeAdvCardDisturbLargeSingleItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the error below can name the missing view.
        int id;
        missingId: {
            // A root of any other type throws ClassCastException here, before any child lookup.
            ConstraintLayout clDisturbLargeItem = (ConstraintLayout) rootView;

            id = R.id.ll_time;
            // The search covers the root's descendants, not the root; a null result breaks out
            // with id still set to ll_time.
            LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
            if (llTime == null) {
                break missingId;
            }

            id = R.id.tv_end_time;
            TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
            if (tvEndTime == null) {
                break missingId;
            }

            id = R.id.tv_loop_day;
            TextView tvLoopDay = ViewBindings.findChildViewById(rootView, id);
            if (tvLoopDay == null) {
                break missingId;
            }

            id = R.id.tv_next_day;
            TextView tvNextDay = ViewBindings.findChildViewById(rootView, id);
            if (tvNextDay == null) {
                break missingId;
            }

            id = R.id.tv_time_flag2;
            TextView tvTimeFlag2 = ViewBindings.findChildViewById(rootView, id);
            // Last check: passing it means all five lookups succeeded and the constructor call
            // below runs.
            if (tvTimeFlag2 == null) {
                break missingId;
            }

            return new HomeAdvCardDisturbLargeSingleItemBinding((ConstraintLayout) rootView,
                    clDisturbLargeItem, llTime, tvEndTime, tvLoopDay, tvNextDay, tvTimeFlag2);
        }
        // The id kept from the failed lookup becomes a full resource name, for example one ending
        // in id/tv_loop_day when that view is the first one missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
