/*
 * Binds a RelativeLayout-rooted view tree that contains a toolbar, a RecyclerView, an empty-state
 * block, a loading block with a progress bar and message, and three further text views. Inflating
 * and binding share one path: inflate builds the tree and passes its root to bind. bind looks up
 * each of the ten children in a fixed order and stops at the first one that is absent. The
 * resulting object keeps final references to all of them, so a caller can hold the binding and
 * reach the views without further lookups.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

/**
 * ViewBinding for fragment_roomlist_home.xml
 */
public final class FragmentRoomlistHomeBinding implements ViewBinding {
    /**
     * This is the root of the inflated tree, returned by getRoot. Every public field is one of its
     * descendants.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imvEmpty;

    @NonNull
    public final RelativeLayout layoutLoading;

    @NonNull
    public final RecyclerView mRvc;

    @NonNull
    public final ProgressBar progressDialogBar;

    @NonNull
    public final TextView progressDialogMessage;

    @NonNull
    public final RelativeLayout rlEmptyView;

    @NonNull
    public final ThingCommonToolbar toolbar;

    @NonNull
    public final TextView tvAlert;

    @NonNull
    public final TextView tvEdit;

    @NonNull
    public final TextView tvRetryDevice;

    /**
     * Private, so instances come only from bind, after every view has been found non-null.
     */
    private FragmentRoomlistHomeBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView imvEmpty, @NonNull RelativeLayout layoutLoading,
            @NonNull RecyclerView mRvc, @NonNull ProgressBar progressDialogBar,
            @NonNull TextView progressDialogMessage, @NonNull RelativeLayout rlEmptyView,
            @NonNull ThingCommonToolbar toolbar, @NonNull TextView tvAlert, @NonNull TextView tvEdit,
            @NonNull TextView tvRetryDevice) {
        this.rootView = rootView;
        this.imvEmpty = imvEmpty;
        this.layoutLoading = layoutLoading;
        this.mRvc = mRvc;
        this.progressDialogBar = progressDialogBar;
        this.progressDialogMessage = progressDialogMessage;
        this.rlEmptyView = rlEmptyView;
        this.toolbar = toolbar;
        this.tvAlert = tvAlert;
        this.tvEdit = tvEdit;
        this.tvRetryDevice = tvRetryDevice;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRoomlistHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the layout_ attributes on the root element are not turned into
        // layout params until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRoomlistHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_roomlist_home, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent. Otherwise this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRoomlistHomeBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block, so the failure path after it can still read the id
        // of the view that was not found.
        int id;
        missingId: {
            // Lookups run in this order, so when several views are missing the exception names
            // only the first. For example, a layout lacking both tvAlert and tvEdit reports
            // tvAlert.
            id = R.id.imvEmpty;
            ImageView imvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (imvEmpty == null) {
                break missingId;
            }

            id = R.id.layoutLoading;
            RelativeLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
            if (layoutLoading == null) {
                break missingId;
            }

            id = R.id.mRvc;
            RecyclerView mRvc = ViewBindings.findChildViewById(rootView, id);
            if (mRvc == null) {
                break missingId;
            }

            // Resource ids keep their XML names with underscores while fields use camel case, so
            // progress_dialog_bar becomes progressDialogBar.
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

            id = R.id.tvAlert;
            TextView tvAlert = ViewBindings.findChildViewById(rootView, id);
            if (tvAlert == null) {
                break missingId;
            }

            id = R.id.tvEdit;
            TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
            if (tvEdit == null) {
                break missingId;
            }

            id = R.id.tv_retry_device;
            TextView tvRetryDevice = ViewBindings.findChildViewById(rootView, id);
            if (tvRetryDevice == null) {
                break missingId;
            }

            // The root cast requires the layout's top element to be a RelativeLayout. Otherwise a
            // ClassCastException escapes instead of the exception below.
            return new FragmentRoomlistHomeBinding((RelativeLayout) rootView, imvEmpty, layoutLoading,
                    mRvc, progressDialogBar, progressDialogMessage, rlEmptyView, toolbar, tvAlert,
                    tvEdit, tvRetryDevice);
        }
        // getResourceName gives the package:type/entry form, so the message names the exact id
        // that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
