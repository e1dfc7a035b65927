/*
 * Gives typed access to a list-item card holding one icon and one text view. Inflation and binding
 * follow the same path: the layout is inflated, optionally added to a parent, then passed to bind,
 * which checks both children before building the object.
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

public final class HomeAdvCardBudsItemBinding implements ViewBinding {

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvTxt;

    /**
     * Only bind calls this, once both children are known to exist.
     */
    private HomeAdvCardBudsItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvTxt) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvTxt = tvTxt;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HomeAdvCardBudsItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater has nothing to resolve the root's layout parameters against,
        // and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeAdvCardBudsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_adv_card_buds_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeAdvCardBudsItemBinding bind(@NonNull View rootView) {
        // Lookups run in order, icon first, then text; if the icon is missing the text view is
        // never searched and the exception names the icon's ID.
        int id = R.id.ivIcon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = R.id.tvTxt;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView != null) {
                // The root is cast to ConstraintLayout here, so a view of another class passed to
                // bind throws ClassCastException instead of the missing-view error.
                return new HomeAdvCardBudsItemBinding((ConstraintLayout) rootView, imageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
