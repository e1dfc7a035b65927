/*
 * Binds the views of the fragment_dashboard_choose_device_dpdata layout to typed final fields, so
 * callers reach each child without doing their own lookups. A caller gets an instance from
 * inflate, which builds the layout and hands its root to bind, or calls bind directly on a root it
 * already has. bind looks up each required child by id in a fixed order and either returns a fully
 * populated binding or throws. Because the constructor is private and bind calls it only after
 * every check passes, no field of a returned binding is null.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class FragmentDashboardChooseDeviceDpdataBinding implements ViewBinding {
    /**
     * This is the same object as layoutContent, because bind passes the one root view into both
     * constructor parameters.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imvEmpty;

    /**
     * This field is not found by a child lookup. bind casts the root itself into it, so it is the
     * same RelativeLayout that getRoot returns.
     */
    @NonNull
    public final RelativeLayout layoutContent;

    @NonNull
    public final LinearLayout layoutFilter;

    @NonNull
    public final RelativeLayout layoutLoading;

    @NonNull
    public final TextView noResultTip;

    @NonNull
    public final ProgressBar progressDialogBar;

    @NonNull
    public final TextView progressDialogMessage;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout rlEmptyView;

    @NonNull
    public final ThingCommonToolbar toolbar;

    @NonNull
    public final TextView tvRetryDevice;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvfilter;

    /**
     * The constructor only stores the references and checks none of them. bind is the only caller,
     * and it calls this only after every lookup has succeeded.
     */
    private FragmentDashboardChooseDeviceDpdataBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView imvEmpty, @NonNull RelativeLayout layoutContent,
            @NonNull LinearLayout layoutFilter, @NonNull RelativeLayout layoutLoading,
            @NonNull TextView noResultTip, @NonNull ProgressBar progressDialogBar,
            @NonNull TextView progressDialogMessage, @NonNull RecyclerView recyclerView,
            @NonNull RelativeLayout rlEmptyView, @NonNull ThingCommonToolbar toolbar,
            @NonNull TextView tvRetryDevice, @NonNull TextView tvSave, @NonNull TextView tvfilter) {
        this.rootView = rootView;
        this.imvEmpty = imvEmpty;
        this.layoutContent = layoutContent;
        this.layoutFilter = layoutFilter;
        this.layoutLoading = layoutLoading;
        this.noResultTip = noResultTip;
        this.progressDialogBar = progressDialogBar;
        this.progressDialogMessage = progressDialogMessage;
        this.recyclerView = recyclerView;
        this.rlEmptyView = rlEmptyView;
        this.toolbar = toolbar;
        this.tvRetryDevice = tvRetryDevice;
        this.tvSave = tvSave;
        this.tvfilter = tvfilter;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Satisfies ViewBinding, so code that holds only the interface can still reach the layout
        // root.
        return rootView;
    }

    @NonNull
    public static FragmentDashboardChooseDeviceDpdataBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no layout params from a container and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDashboardChooseDeviceDpdataBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. Passing parent still lets LayoutInflater derive the
        // root's layout params from it, and inflate then returns the new root rather than parent,
        // which is what bind needs.
        View root = inflater.inflate(R.layout.fragment_dashboard_choose_device_dpdata, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDashboardChooseDeviceDpdataBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id always holds the id of the lookup in progress. A break out of this block therefore
        // skips the return and reaches the throw below, which names the first view found missing
        // in this order.
        missingId: {
            id = R.id.imvEmpty;
            // findChildViewById searches beneath rootView and returns null when no view there has
            // the id. The result type is inferred from the variable it is assigned to.
            ImageView imvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (imvEmpty == null) {
                break missingId;
            }

            // The root itself becomes layoutContent, with no lookup. If rootView is not a
            // RelativeLayout, the cast throws ClassCastException here, before any later lookup
            // runs.
            RelativeLayout layoutContent = (RelativeLayout) rootView;

            id = R.id.layout_filter;
            LinearLayout layoutFilter = ViewBindings.findChildViewById(rootView, id);
            if (layoutFilter == null) {
                break missingId;
            }

            id = R.id.layoutLoading;
            RelativeLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
            if (layoutLoading == null) {
                break missingId;
            }

            id = R.id.noResultTip;
            TextView noResultTip = ViewBindings.findChildViewById(rootView, id);
            if (noResultTip == null) {
                break missingId;
            }

            id = R.id.progress_dialog_bar;
            ProgressBar progressDialogBar = ViewBindings.findChildViewById(rootView, id);
            if (progressDialogBar == null) {
                break missingId;
            }

            id = R.id.progress_dialog_message;
            TextView progressDialogMessage = ViewBindings.findChildViewById(rootView, id);
            if (progressDialogMessage == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.rlEmptyView;
            RelativeLayout rlEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (rlEmptyView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_retry_device;
            TextView tvRetryDevice = ViewBindings.findChildViewById(rootView, id);
            if (tvRetryDevice == null) {
                break missingId;
            }

            id = R.id.tvSave;
            TextView tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }

            id = R.id.tvfilter;
            TextView tvfilter = ViewBindings.findChildViewById(rootView, id);
            if (tvfilter == null) {
                break missingId;
            }

            // This line is reached only when all twelve lookups found a view.
            return new FragmentDashboardChooseDeviceDpdataBinding((RelativeLayout) rootView, imvEmpty,
                    layoutContent, layoutFilter, layoutLoading, noResultTip, progressDialogBar,
                    progressDialogMessage, recyclerView, rlEmptyView, toolbar, tvRetryDevice,
                    tvSave, tvfilter);
        }
        // For example, if no view had R.id.noResultTip, id still holds that value, and the message
        // ends with its resource name in the package:id/noResultTip form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
