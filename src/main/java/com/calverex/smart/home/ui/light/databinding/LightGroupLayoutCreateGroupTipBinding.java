/*
 * Wraps one inflated light_group_layout_create_group_tip layout: a LinearLayout root with a single
 * required TextView, tv_button. bind looks that view up and either returns the binding or throws
 * naming the missing ID.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.ui.light.R;

public final class LightGroupLayoutCreateGroupTipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The only child this binding exposes; any other view in the layout has to be reached through
     * getRoot.
     */
    @NonNull
    public final TextView tvButton;

    private LightGroupLayoutCreateGroupTipBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvButton) {
        this.rootView = rootView;
        this.tvButton = tvButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LightGroupLayoutCreateGroupTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LightGroupLayoutCreateGroupTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that bind receives the layout root rather than the parent;
        // attaching afterwards requires a non-null parent.
        View root = inflater.inflate(R.layout.light_group_layout_create_group_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LightGroupLayoutCreateGroupTipBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_button;
            TextView tvButton = ViewBindings.findChildViewById(rootView, id);
            if (tvButton == null) {
                break missingId;
            }

            // Reached only when tv_button was found; the root must be a LinearLayout or the cast
            // throws.
            return new LightGroupLayoutCreateGroupTipBinding((LinearLayout) rootView, tvButton);
        }
        // With a single lookup, a failure here always names tv_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
