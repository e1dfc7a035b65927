/*
 * Binds the customer service screen layout: inflate builds the view tree, and bind looks up the
 * required FrameLayout child by id and wraps it together with the root. The root ConstraintLayout
 * is stored twice, as the private root and as the public contentLayout, so both fields refer to
 * the same view.
 */
package com.calverex.smart.personal.customer.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.personal.customer.service.R;

public final class ActivityCustomerServiceBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FrameLayout serviceContainer;

    private ActivityCustomerServiceBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout contentLayout,
            @NonNull FrameLayout serviceContainer
    ) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.serviceContainer = serviceContainer;
    }

    @NonNull
    public static ActivityCustomerServiceBinding bind(@NonNull View view) {
        // The cast throws ClassCastException if the passed view is not a ConstraintLayout.
        ConstraintLayout root = (ConstraintLayout) view;
        FrameLayout container =
                ViewBindings.findChildViewById(view, R.id.idResource);
        // A layout lacking this child fails fast here instead of leaving serviceContainer null,
        // which its @NonNull annotation promises it never is.
        if (container == null) {
            String missing = "Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.idResource));
            throw new NullPointerException(missing);
        }
        return new ActivityCustomerServiceBinding(root, root, container);
    }

    @NonNull
    public static ActivityCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCustomerServiceBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Always inflates with attachToRoot false, so the parent only supplies layout params, then
        // attaches by hand; attachToParent true with a null parent throws on addView.
        View root = inflater.inflate(R.layout.layoutResource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
