/*
 * Gives typed access to a medium dashboard card showing a device image, a name and a value with
 * its unit inside a LinearLayout row. bind looks up the five child views in a fixed order and
 * takes the root ConstraintLayout directly, exposing it both privately as rootView and publicly as
 * llDpDashboardMedium. Any missing child makes bind throw, naming the first ID not found.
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

public final class HomeAdvCardDevMediumDashboardDpBinding implements ViewBinding {

    @NonNull
    public final ImageView ivDevice;

    /**
     * Refers to the same view as rootView; changes made through it also affect what getRoot
     * returns.
     */
    @NonNull
    public final ConstraintLayout llDpDashboardMedium;

    @NonNull
    public final LinearLayout llDpValue;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvDpName;

    @NonNull
    public final TextView tvDpValue;

    @NonNull
    public final TextView tvDpValueUnit;

    /**
     * The first and third arguments are the same root view when called from bind.
     */
    private HomeAdvCardDevMediumDashboardDpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDevice, @NonNull ConstraintLayout llDpDashboardMedium, @NonNull LinearLayout llDpValue, @NonNull TextView tvDpName, @NonNull TextView tvDpValue, @NonNull TextView tvDpValueUnit) {
        this.rootView = rootView;
        this.ivDevice = ivDevice;
        this.llDpDashboardMedium = llDpDashboardMedium;
        this.llDpValue = llDpValue;
        this.tvDpName = tvDpName;
        this.tvDpValue = tvDpValue;
        this.tvDpValueUnit = tvDpValueUnit;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HomeAdvCardDevMediumDashboardDpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeAdvCardDevMediumDashboardDpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, then added to parent only when attachToParent is true; a
        // null parent with true throws a NullPointerException.
        View root = inflater.inflate(R.layout.home_adv_card_dev_medium_dashboard_dp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeAdvCardDevMediumDashboardDpBinding bind(@NonNull View rootView) {
        // ivDevice is checked before the root is cast, so with ivDevice missing the missing-view
        // exception is thrown even if the root is the wrong class.
        int id = R.id.ivDevice;
        ImageView ivDevice = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivDevice != null) {
            // The root is taken by cast instead of by ID lookup, so it needs no ID check and can
            // never be the view named in the exception.
            ConstraintLayout llDpDashboardMedium = (ConstraintLayout) rootView;
            id = R.id.llDpValue;
            // After the root, lookups go llDpValue, tvDpName, tvDpValue, tvDpValueUnit; with only
            // tvDpValue absent, the message names tvDpValue and tvDpValueUnit is not searched.
            LinearLayout llDpValue = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llDpValue != null) {
                id = R.id.tvDpName;
                TextView tvDpName = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvDpName != null) {
                    id = R.id.tvDpValue;
                    TextView tvDpValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvDpValue != null) {
                        id = R.id.tvDpValueUnit;
                        TextView tvDpValueUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvDpValueUnit != null) {
                            // The root appears twice: once as rootView and once as
                            // llDpDashboardMedium.
                            return new HomeAdvCardDevMediumDashboardDpBinding(llDpDashboardMedium, ivDevice, llDpDashboardMedium, llDpValue, tvDpName, tvDpValue, tvDpValueUnit);
                        }
                    }
                }
            }
        }
        // id holds the ID of the lookup that returned null, which is always one of the five child
        // IDs.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
