/*
 * Binds the views of the fragment_device_dashboard_management layout to typed final fields: a
 * filter row, an empty-state area with its tip, a toolbar, a save text and a swipe-menu list.
 * inflate builds the layout and hands its root to bind, and bind looks up the six children in a
 * fixed order. It returns a binding only when all six are found, and otherwise throws naming the
 * first missing id.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class FragmentDeviceDashboardManagementBinding implements ViewBinding {
    /**
     * Exposed through getRoot. bind casts the given root to RelativeLayout only when it builds the
     * binding.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout layoutFilter;

    @NonNull
    public final TextView noResultTip;

    @NonNull
    public final SwipeMenuRecyclerView recyclerView;

    @NonNull
    public final RelativeLayout rlEmptyView;

    @NonNull
    public final ThingCommonToolbar toolbar;

    @NonNull
    public final TextView tvSave;

    /**
     * This private constructor is reached only from bind after all six lookups, so every stored
     * field is non-null.
     */
    private FragmentDeviceDashboardManagementBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout layoutFilter, @NonNull TextView noResultTip,
            @NonNull SwipeMenuRecyclerView recyclerView, @NonNull RelativeLayout rlEmptyView,
            @NonNull ThingCommonToolbar toolbar, @NonNull TextView tvSave) {
        this.rootView = rootView;
        this.layoutFilter = layoutFilter;
        this.noResultTip = noResultTip;
        this.recyclerView = recyclerView;
        this.rlEmptyView = rlEmptyView;
        this.toolbar = toolbar;
        this.tvSave = tvSave;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeviceDashboardManagementBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Calls the three-argument inflate with no parent, so the root is left detached and
        // without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceDashboardManagementBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the call returns the layout root for bind. Any attaching
        // happens afterward through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_device_dashboard_management, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceDashboardManagementBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is overwritten before each lookup. A break lands after the block with id naming the
        // child that was not found.
        missingId: {
            id = R.id.layout_filter;
            LinearLayout layoutFilter = ViewBindings.findChildViewById(rootView, id);
            if (layoutFilter == null) {
                break missingId;
            }

            id = R.id.noResultTip;
            TextView noResultTip = ViewBindings.findChildViewById(rootView, id);
            if (noResultTip == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            // The lookup is generic, so the view found under R.id.recyclerView must be a
            // SwipeMenuRecyclerView. Otherwise the assignment throws ClassCastException rather
            // than reaching the missing-view path.
            SwipeMenuRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.tvSave;
            TextView tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }

            // The root is cast only here, so a non-RelativeLayout root fails after every child
            // lookup has passed.
            return new FragmentDeviceDashboardManagementBinding((RelativeLayout) rootView,
                    layoutFilter, noResultTip, recyclerView, rlEmptyView, toolbar, tvSave);
        }
        // The id is turned into its resource name, so the NullPointerException message names the
        // missing view rather than giving a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
