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

/**
 * Binding for the medium dashboard card; llDpDashboardMedium is the root itself, not a separate
 * child.
 */
public final class HomeAdvCardDevMediumDashboardDpBinding implements ViewBinding {

    @NonNull
    public final ImageView ivDevice;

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
        // Inflated without attaching so bind receives the layout root; attachment to parent
        // follows only when requested.
        View root = inflater.inflate(R.layout.home_adv_card_dev_medium_dashboard_dp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeAdvCardDevMediumDashboardDpBinding bind(@NonNull View rootView) {
        // Children are checked in order ivDevice, llDpValue, tvDpName, tvDpValue, tvDpValueUnit,
        // with id tracking the current one.
        int id = R.id.ivDevice;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            // The root is reused as llDpDashboardMedium, so no lookup is done for that id.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
            id = R.id.llDpValue;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout != null) {
                id = R.id.tvDpName;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textView != null) {
                    id = R.id.tvDpValue;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (textView2 != null) {
                        id = R.id.tvDpValueUnit;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (textView3 != null) {
                            // constraintLayout appears twice: once as rootView and once as
                            // llDpDashboardMedium.
                            return new HomeAdvCardDevMediumDashboardDpBinding(constraintLayout, imageView, constraintLayout, linearLayout, textView, textView2, textView3);
                        }
                    }
                }
            }
        }
        // Raised with the name of the first missing child; the root cast has already succeeded if
        // ivDevice was found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
