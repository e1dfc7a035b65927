/*
 * Binds the views of the fragment_device_dashboard_home layout to typed final fields on one
 * object. inflate creates the layout and passes its root to bind; bind can also be called on a
 * root a caller already has. bind resolves ten required children by id in a fixed order and either
 * builds the binding from them or throws naming the first missing id. The root RelativeLayout is
 * held privately and exposed through getRoot.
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

public final class FragmentDeviceDashboardHomeBinding implements ViewBinding {
    /**
     * Set from the view passed to bind and cast to RelativeLayout only when the binding is built.
     * A root of another type fails with ClassCastException after all lookups have succeeded.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imvEmpty;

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

    /**
     * bind is the only caller of this private constructor, and it calls it only after each
     * argument has been found non-null.
     */
    private FragmentDeviceDashboardHomeBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView imvEmpty, @NonNull LinearLayout layoutFilter,
            @NonNull RelativeLayout layoutLoading, @NonNull TextView noResultTip,
            @NonNull ProgressBar progressDialogBar, @NonNull TextView progressDialogMessage,
            @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlEmptyView,
            @NonNull ThingCommonToolbar toolbar, @NonNull TextView tvRetryDevice) {
        this.rootView = rootView;
        this.imvEmpty = imvEmpty;
        this.layoutFilter = layoutFilter;
        this.layoutLoading = layoutLoading;
        this.noResultTip = noResultTip;
        this.progressDialogBar = progressDialogBar;
        this.progressDialogMessage = progressDialogMessage;
        this.recyclerView = recyclerView;
        this.rlEmptyView = rlEmptyView;
        this.toolbar = toolbar;
        this.tvRetryDevice = tvRetryDevice;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same root that bind received, not a copy or a child.
        return rootView;
    }

    @NonNull
    public static FragmentDeviceDashboardHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceDashboardHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout root rather than
        // parent. bind needs that root, and parent is used only to supply layout params.
        View root = inflater.inflate(R.layout.fragment_device_dashboard_home, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceDashboardHomeBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Every lookup first stores its id, then breaks out on a null result. Control then falls
        // to the code after the block with id still naming the view that failed.
        missingId: {
            id = R.id.imvEmpty;
            // The result is null when no view beneath rootView has the id. Nothing searched later
            // in this block can change which id is reported.
            ImageView imvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (imvEmpty == null) {
                break missingId;
            }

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

            // This line is reached only when all ten lookups succeeded. The cast here throws if
            // the layout root is not a RelativeLayout.
            return new FragmentDeviceDashboardHomeBinding((RelativeLayout) rootView, imvEmpty,
                    layoutFilter, layoutLoading, noResultTip, progressDialogBar,
                    progressDialogMessage, recyclerView, rlEmptyView, toolbar, tvRetryDevice);
        }
        // For example, a missing tv_retry_device leaves R.id.tv_retry_device in id, and the
        // message names that resource as package:id/tv_retry_device.
        String missingId = rootView.getResources().getResourceName(id);
        // bind declares no checked exception, so a layout without one of the required ids fails at
        // runtime in bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
