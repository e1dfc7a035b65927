/*
 * Wraps a layout tree whose root is a LinearLayout and exposes five views inside it as final
 * fields: an image, a ConstraintLayout container, a RecyclerView, a ThingCommonToolbar and a
 * TextView. Either inflate R.layout.a through inflate, which then hands the root to bind, or call
 * bind on an existing tree. bind builds the object only once all five views are found.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ai.aiassistant.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivityDeviceSupportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView anotherSupport;

    @NonNull
    public final ConstraintLayout fragmentContainer;

    @NonNull
    public final RecyclerView recycleview;

    @NonNull
    public final ThingCommonToolbar toolbar;

    @NonNull
    public final TextView txtMsg;

    /**
     * Private, so instances only come from bind, after its null checks have passed.
     */
    private ActivityDeviceSupportBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView anotherSupport, @NonNull ConstraintLayout fragmentContainer,
            @NonNull RecyclerView recycleview, @NonNull ThingCommonToolbar toolbar,
            @NonNull TextView txtMsg) {
        this.rootView = rootView;
        this.anotherSupport = anotherSupport;
        this.fragmentContainer = fragmentContainer;
        this.recycleview = recycleview;
        this.toolbar = toolbar;
        this.txtMsg = txtMsg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceSupportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceSupportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout's own root rather than parent,
        // while parent still supplies layout params; attaching is done by hand below. With
        // attachToParent true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.a, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeviceSupportBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id is set before each lookup, so a break leaves it holding the failing id. If q1 and L1
        // are found but U1 is not, t2 and y2 are never searched and the message names U1.
        missingId: {
            id = R.id.q1;
            ImageView anotherSupport = ViewBindings.findChildViewById(rootView, id);
            if (anotherSupport == null) {
                break missingId;
            }

            id = R.id.L1;
            ConstraintLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.U1;
            RecyclerView recycleview = ViewBindings.findChildViewById(rootView, id);
            if (recycleview == null) {
                break missingId;
            }

            id = R.id.t2;
            ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.y2;
            TextView txtMsg = ViewBindings.findChildViewById(rootView, id);
            if (txtMsg == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new ActivityDeviceSupportBinding((LinearLayout) rootView, anotherSupport,
                    fragmentContainer, recycleview, toolbar, txtMsg);
        }
        // Reached only through a break; getResourceName turns the numeric id into a readable name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
