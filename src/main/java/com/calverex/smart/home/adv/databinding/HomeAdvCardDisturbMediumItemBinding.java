/*
 * Binds the views of the home_adv_card_disturb_medium_item layout to typed public fields. inflate
 * builds the layout from its resource and always finishes by calling bind, so both entry points
 * share one set of checks. bind casts the root to FrameLayout, then looks up nine child views by
 * id in a fixed order; the first absent one ends the search, and a NullPointerException names it.
 * Only a fully found set reaches the private constructor, and clDisturbMediumItem is the root view
 * itself rather than a child.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;

public final class HomeAdvCardDisturbMediumItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Not looked up by id: bind stores the cast root here, so it and getRoot refer to one view.
     */
    @NonNull
    public final FrameLayout clDisturbMediumItem;

    @NonNull
    public final ConstraintLayout clTime;

    @NonNull
    public final TextView tvEndTime;

    @NonNull
    public final TextView tvLoopDay;

    @NonNull
    public final TextView tvNextDay;

    @NonNull
    public final TextView tvStartTime;

    @NonNull
    public final TextView tvTimeFlag1;

    @NonNull
    public final TextView tvTimeFlag2;

    @NonNull
    public final TextView tvTo;

    @NonNull
    public final TextView tvTodayDay;

    /**
     * Callers cannot build this directly; bind is the only caller, after every lookup has
     * succeeded.
     */
    private HomeAdvCardDisturbMediumItemBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout clDisturbMediumItem, @NonNull ConstraintLayout clTime,
            @NonNull TextView tvEndTime, @NonNull TextView tvLoopDay, @NonNull TextView tvNextDay,
            @NonNull TextView tvStartTime, @NonNull TextView tvTimeFlag1,
            @NonNull TextView tvTimeFlag2, @NonNull TextView tvTo, @NonNull TextView tvTodayDay) {
        this.rootView = rootView;
        this.clDisturbMediumItem = clDisturbMediumItem;
        this.clTime = clTime;
        this.tvEndTime = tvEndTime;
        this.tvLoopDay = tvLoopDay;
        this.tvNextDay = tvNextDay;
        this.tvStartTime = tvStartTime;
        this.tvTimeFlag1 = tvTimeFlag1;
        this.tvTimeFlag2 = tvTimeFlag2;
        this.tvTo = tvTo;
        this.tvTodayDay = tvTodayDay;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeAdvCardDisturbMediumItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the result has no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeAdvCardDisturbMediumItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag makes inflate return the layout root instead of parent, keeping bind's
        // cast correct; parent only lends layout params here.
        View root = inflater.inflate(R.layout.home_adv_card_disturb_medium_item, parent, false);
        // Requires a non-null parent when true; with null, addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeAdvCardDisturbMediumItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the error below can name the missing view.
        int id;
        missingId: {
            // ClassCastException here if the root is not a FrameLayout, before any id lookup or
            // missing-view error.
            FrameLayout clDisturbMediumItem = (FrameLayout) rootView;

            id = R.id.cl_time;
            // A miss exits the labeled block with id equal to cl_time, so the error below names
            // this view.
            ConstraintLayout clTime = ViewBindings.findChildViewById(rootView, id);
            if (clTime == null) {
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

            id = R.id.tv_start_time;
            TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
            if (tvStartTime == null) {
                break missingId;
            }

            id = R.id.tv_time_flag1;
            TextView tvTimeFlag1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeFlag1 == null) {
                // Checks run in field order, so with both tv_time_flag1 and tv_to absent, the
                // break here fires first and only tv_time_flag1 is reported.
                break missingId;
            }

            id = R.id.tv_time_flag2;
            TextView tvTimeFlag2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeFlag2 == null) {
                break missingId;
            }

            id = R.id.tv_to;
            TextView tvTo = ViewBindings.findChildViewById(rootView, id);
            if (tvTo == null) {
                break missingId;
            }

            id = R.id.tv_today_day;
            TextView tvTodayDay = ViewBindings.findChildViewById(rootView, id);
            if (tvTodayDay == null) {
                break missingId;
            }

            // Runs only if none of the nine lookups broke out, so all arguments are non-null.
            return new HomeAdvCardDisturbMediumItemBinding((FrameLayout) rootView,
                    clDisturbMediumItem, clTime, tvEndTime, tvLoopDay, tvNextDay, tvStartTime,
                    tvTimeFlag1, tvTimeFlag2, tvTo, tvTodayDay);
        }
        // Turns the integer id kept from the failing lookup into its package:type/entry name for a
        // readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
