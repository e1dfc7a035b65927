/*
 * Wraps one inflated light_group_preset_activity_create layout and holds its RelativeLayout root
 * and nine required views, among them a ShadowButton, a ThingCommonToolbar, a RecyclerView and a
 * NestedScrollView. Both inflate overloads inflate detached and hand the root to bind. bind
 * resolves the nine IDs in a fixed order and throws with the name of the first one missing.
 * Callers obtain the instance first, then work on its public fields and place getRoot on screen.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.ui.light.R;
import com.calverex.smart.uispecs.component.button.ShadowButton;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class LightGroupPresetActivityCreateBinding implements ViewBinding {
    /**
     * Private and final, so the root cannot be replaced after bind; callers reach it only through
     * getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ShadowButton btnNext;

    @NonNull
    public final ConstraintLayout clEmpty;

    @NonNull
    public final FrameLayout flBtnNext;

    @NonNull
    public final ImageView ivEmpty;

    /**
     * Only the view is bound here. Its adapter and layout manager are not set by this class, and
     * the RecyclerView shows no items until the caller supplies them.
     */
    @NonNull
    public final RecyclerView rcvDevices;

    @NonNull
    public final NestedScrollView scroll;

    @NonNull
    public final ThingCommonToolbar toolbar;

    @NonNull
    public final TextView tvAddStepTipDesc;

    @NonNull
    public final TextView tvEmpty;

    /**
     * bind calls this only after all nine lookups succeed, so none of the stored references is
     * null.
     */
    private LightGroupPresetActivityCreateBinding(@NonNull RelativeLayout rootView,
            @NonNull ShadowButton btnNext, @NonNull ConstraintLayout clEmpty,
            @NonNull FrameLayout flBtnNext, @NonNull ImageView ivEmpty,
            @NonNull RecyclerView rcvDevices, @NonNull NestedScrollView scroll,
            @NonNull ThingCommonToolbar toolbar, @NonNull TextView tvAddStepTipDesc,
            @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.clEmpty = clEmpty;
        this.flBtnNext = flBtnNext;
        this.ivEmpty = ivEmpty;
        this.rcvDevices = rcvDevices;
        this.scroll = scroll;
        this.toolbar = toolbar;
        this.tvAddStepTipDesc = tvAddStepTipDesc;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LightGroupPresetActivityCreateBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes from the XML are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LightGroupPresetActivityCreateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment stays false so that the inflater returns the layout root, which bind needs
        // rather than the parent.
        View root = inflater.inflate(R.layout.light_group_preset_activity_create, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LightGroupPresetActivityCreateBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Order matters for the error. If cl_empty is absent, id holds R.id.cl_empty when the
            // block exits, so the message names cl_empty and the seven later IDs are never
            // checked.
            id = R.id.btn_next;
            ShadowButton btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.cl_empty;
            ConstraintLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
            if (clEmpty == null) {
                break missingId;
            }

            id = R.id.fl_btn_next;
            FrameLayout flBtnNext = ViewBindings.findChildViewById(rootView, id);
            if (flBtnNext == null) {
                break missingId;
            }

            id = R.id.iv_empty;
            ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) {
                break missingId;
            }

            id = R.id.rcv_devices;
            RecyclerView rcvDevices = ViewBindings.findChildViewById(rootView, id);
            if (rcvDevices == null) {
                break missingId;
            }

            id = R.id.scroll;
            NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // The lookup result is cast to the declared type. A view of another class at
            // R.id.toolbar therefore throws ClassCastException here instead of the missing-view
            // error.
            ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_add_step_tip_desc;
            TextView tvAddStepTipDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvAddStepTipDesc == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            // Requires the root to be a RelativeLayout; any other root throws ClassCastException.
            return new LightGroupPresetActivityCreateBinding((RelativeLayout) rootView, btnNext,
                    clEmpty, flBtnNext, ivEmpty, rcvDevices, scroll, toolbar, tvAddStepTipDesc,
                    tvEmpty);
        }
        // Converts the failing ID to its resource name so that the message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
