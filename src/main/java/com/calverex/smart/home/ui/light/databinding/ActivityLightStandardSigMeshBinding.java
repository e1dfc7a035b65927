/*
 * Binds the views of the activity_light_standard_sig_mesh layout to typed fields: two
 * RecyclerViews, a SwipeRefreshLayout and five TextViews under a LinearLayout root. Both inflate
 * methods end in bind. bind looks up every child by ID and either builds the binding or fails with
 * the name of the first missing view. The fields are final and set once in the private
 * constructor, so a binding holds the views found at bind time.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.ui.light.R;

public final class ActivityLightStandardSigMeshBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvAddedView;

    @NonNull
    public final RecyclerView rvNotAddView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvGroupTitle;

    @NonNull
    public final TextView tvNotAddTip;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvTipDesc;

    private ActivityLightStandardSigMeshBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView rvAddedView, @NonNull RecyclerView rvNotAddView,
            @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvCancel,
            @NonNull TextView tvGroupTitle, @NonNull TextView tvNotAddTip,
            @NonNull TextView tvSave, @NonNull TextView tvTipDesc) {
        this.rootView = rootView;
        this.rvAddedView = rvAddedView;
        this.rvNotAddView = rvNotAddView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvCancel = tvCancel;
        this.tvGroupTitle = tvGroupTitle;
        this.tvNotAddTip = tvNotAddTip;
        this.tvSave = tvSave;
        this.tvTipDesc = tvTipDesc;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLightStandardSigMeshBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root is inflated without parent layout parameters and is
        // not attached.
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attachToParent false, so the parent only supplies layout
     * parameters; attaching happens afterwards through addView. When attachToParent is true,
     * parent must be non-null, or addView throws a NullPointerException.
     */
    @NonNull
    public static ActivityLightStandardSigMeshBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_light_standard_sig_mesh, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLightStandardSigMeshBinding bind(@NonNull View rootView) {
        // Each lookup stores its ID in id first. When a lookup returns null and breaks out of the
        // labelled block, id still names that view, and the exception after the block reports it.
        // Lookups run in field order, so only the first missing view is reported: a layout lacking
        // both tvSave and tvTipDesc names tvSave.
        int id;
        missingId: {
            id = R.id.rvAddedView;
            RecyclerView rvAddedView = ViewBindings.findChildViewById(rootView, id);
            if (rvAddedView == null) {
                break missingId;
            }

            id = R.id.rvNotAddView;
            RecyclerView rvNotAddView = ViewBindings.findChildViewById(rootView, id);
            if (rvNotAddView == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvGroupTitle;
            TextView tvGroupTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvGroupTitle == null) {
                break missingId;
            }

            id = R.id.tvNotAddTip;
            TextView tvNotAddTip = ViewBindings.findChildViewById(rootView, id);
            if (tvNotAddTip == null) {
                break missingId;
            }

            id = R.id.tvSave;
            TextView tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }

            id = R.id.tvTipDesc;
            TextView tvTipDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvTipDesc == null) {
                break missingId;
            }

            // Reached only when all eight views were found; the cast throws ClassCastException if
            // the given root is not a LinearLayout.
            return new ActivityLightStandardSigMeshBinding((LinearLayout) rootView, rvAddedView,
                    rvNotAddView, swipeRefreshLayout, tvCancel, tvGroupTitle, tvNotAddTip, tvSave,
                    tvTipDesc);
        }
        // Reached only through a break, so id holds the missing view's ID, which getResourceName
        // turns into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
