/*
 * Binds the views of the home_adv_card_disturb_large_item layout to typed fields, so callers can
 * reach them without their own id lookups. Callers either inflate, which builds the layout and
 * hands it to bind, or call bind on a view they already hold. bind fetches ten child views by id
 * in a fixed order and stops at the first one that is absent, throwing with that id's resource
 * name. The private constructor runs only when all ten are found, and the root FrameLayout is
 * exposed both through getRoot and as clDisturbLargeItem.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;

public final class HomeAdvCardDisturbLargeItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Same object as rootView: bind casts the root view into this field instead of looking it up
     * by id.
     */
    @NonNull
    public final FrameLayout clDisturbLargeItem;

    @NonNull
    public final ConstraintLayout clTime;

    @NonNull
    public final LinearLayout llEndTime;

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
     * Private, so an instance exists only after bind has found every view, which lets each field
     * stay non-null for the object's whole life.
     */
    private HomeAdvCardDisturbLargeItemBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout clDisturbLargeItem, @NonNull ConstraintLayout clTime,
            @NonNull LinearLayout llEndTime, @NonNull TextView tvEndTime,
            @NonNull TextView tvLoopDay, @NonNull TextView tvNextDay, @NonNull TextView tvStartTime,
            @NonNull TextView tvTimeFlag1, @NonNull TextView tvTimeFlag2, @NonNull TextView tvTo,
            @NonNull TextView tvTodayDay) {
        this.rootView = rootView;
        this.clDisturbLargeItem = clDisturbLargeItem;
        this.clTime = clTime;
        this.llEndTime = llEndTime;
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
    public static HomeAdvCardDisturbLargeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent, so the view gets no parent layout params and is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeAdvCardDisturbLargeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's own top view instead of parent,
        // while parent, if given, still supplies layout params; attaching is left to the addView
        // below.
        View root = inflater.inflate(R.layout.home_adv_card_disturb_large_item, parent, false);
        // Precondition: attachToParent true needs a non-null parent, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeAdvCardDisturbLargeItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the error below can name the missing view.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a FrameLayout fails with
            // ClassCastException rather than the missing-view error.
            FrameLayout clDisturbLargeItem = (FrameLayout) rootView;

            id = R.id.cl_time;
            // findChildViewById searches below rootView; on a miss the break leaves id holding
            // this view's id for the message.
            ConstraintLayout clTime = ViewBindings.findChildViewById(rootView, id);
            if (clTime == null) {
                break missingId;
            }

            id = R.id.ll_end_time;
            LinearLayout llEndTime = ViewBindings.findChildViewById(rootView, id);
            if (llEndTime == null) {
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
            // For example, if tv_next_day is absent, the break here skips the four later lookups
            // and the constructor, so the error names tv_next_day even when later views are also
            // absent.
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

            // Reached only when all ten lookups succeeded, so every argument is non-null.
            return new HomeAdvCardDisturbLargeItemBinding((FrameLayout) rootView,
                    clDisturbLargeItem, clTime, llEndTime, tvEndTime, tvLoopDay, tvNextDay,
                    tvStartTime, tvTimeFlag1, tvTimeFlag2, tvTo, tvTodayDay);
        }
        // getResourceName returns the full package:type/entry name, so the message shows the id's
        // name, not its raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so it passes through inflate without a declaration; it reports only the first
        // missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
