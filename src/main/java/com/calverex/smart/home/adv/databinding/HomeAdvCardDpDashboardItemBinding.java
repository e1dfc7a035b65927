/*
 * Binds the views of the home_adv_card_dp_dashboard_item layout, a ConstraintLayout root with five
 * required children, to public fields. inflate creates the layout and always calls bind; bind
 * looks up each child in order and throws naming the first missing one. The root is also exposed
 * as llDpDashboardMedium, so that field and getRoot are one view.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;

public final class HomeAdvCardDpDashboardItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Checked first in bind, before the root is cast.
     */
    @NonNull
    public final ImageView ivDevice;

    /**
     * The root view, not a child: bind assigns it from the cast rather than from a lookup.
     */
    @NonNull
    public final ConstraintLayout llDpDashboardMedium;

    @NonNull
    public final LinearLayout llDpValue;

    @NonNull
    public final TextView tvDpName;

    @NonNull
    public final TextView tvDpValue;

    @NonNull
    public final TextView tvDpValueUnit;

    private HomeAdvCardDpDashboardItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivDevice, @NonNull ConstraintLayout llDpDashboardMedium,
            @NonNull LinearLayout llDpValue, @NonNull TextView tvDpName,
            @NonNull TextView tvDpValue, @NonNull TextView tvDpValueUnit) {
        this.rootView = rootView;
        this.ivDevice = ivDevice;
        this.llDpDashboardMedium = llDpDashboardMedium;
        this.llDpValue = llDpValue;
        this.tvDpName = tvDpName;
        this.tvDpValue = tvDpValue;
        this.tvDpValueUnit = tvDpValueUnit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeAdvCardDpDashboardItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach, so the view comes back detached and without parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeAdvCardDpDashboardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, the returned view is the layout's root, not parent; attaching is done by
        // hand below, which needs a non-null parent when the flag is true.
        View root = inflater.inflate(R.layout.home_adv_card_dp_dashboard_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeAdvCardDpDashboardItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the error below can name the missing view.
        int id;
        missingId: {
            // This lookup comes before the root cast, so a missing ivDevice is reported even when
            // the root is not a ConstraintLayout.
            id = R.id.ivDevice;
            ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
            if (ivDevice == null) {
                break missingId;
            }

            // A non-ConstraintLayout root that has ivDevice fails here with ClassCastException,
            // before the other lookups run.
            ConstraintLayout llDpDashboardMedium = (ConstraintLayout) rootView;

            id = R.id.llDpValue;
            // Searches the root's descendants; a null result leaves id at llDpValue and jumps to
            // the throw.
            LinearLayout llDpValue = ViewBindings.findChildViewById(rootView, id);
            if (llDpValue == null) {
                break missingId;
            }

            id = R.id.tvDpName;
            TextView tvDpName = ViewBindings.findChildViewById(rootView, id);
            if (tvDpName == null) {
                break missingId;
            }

            id = R.id.tvDpValue;
            TextView tvDpValue = ViewBindings.findChildViewById(rootView, id);
            if (tvDpValue == null) {
                break missingId;
            }

            id = R.id.tvDpValueUnit;
            TextView tvDpValueUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvDpValueUnit == null) {
                break missingId;
            }

            // Reached only when all five lookups returned views.
            return new HomeAdvCardDpDashboardItemBinding((ConstraintLayout) rootView, ivDevice,
                    llDpDashboardMedium, llDpValue, tvDpName, tvDpValue, tvDpValueUnit);
        }
        // Resolves the kept id to its full resource name for the message; only the first missing
        // view is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
