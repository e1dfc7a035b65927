/*
 * Gives typed access to a card layout made of an icon and two text views. Both inflate overloads
 * lead into bind, which finds each required child under the root and stops at the first one
 * missing, so a returned binding always holds all of its views.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;

public final class HomeAdvCardAiThirdBudsMBinding implements ViewBinding {

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvDes;

    @NonNull
    public final TextView tvName;

    /**
     * Private, so every instance comes from bind after all three children were found, which keeps
     * the non-null fields from ever being null.
     */
    private HomeAdvCardAiThirdBudsMBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvDes, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvDes = tvDes;
        this.tvName = tvName;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HomeAdvCardAiThirdBudsMBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeAdvCardAiThirdBudsMBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attach set to false and added afterwards, so root stays the
        // layout's own root rather than the parent; with attachToParent true and a null parent,
        // addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.home_adv_card_ai_third_buds_m, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeAdvCardAiThirdBudsMBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so on failure it names the view that was missing;
        // with ivIcon present but tvDes absent, for example, the message carries the resource name
        // of tvDes.
        int id = R.id.ivIcon;
        ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivIcon != null) {
            id = R.id.tvDes;
            TextView tvDes = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDes != null) {
                id = R.id.tvName;
                TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvName != null) {
                    return new HomeAdvCardAiThirdBudsMBinding((ConstraintLayout) rootView, ivIcon, tvDes, tvName);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
