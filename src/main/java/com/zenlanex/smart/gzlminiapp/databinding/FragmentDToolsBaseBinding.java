/*
 * Binds a LinearLayout-rooted layout with two AppCompatButtons, a title TextView and a FrameLayout
 * container. bind fetches the four required children by id in a fixed order inside a labeled
 * block. It throws with the resource name of the first id not found. On success the private
 * constructor stores the views in final fields. inflate inflates R.layout.x without attaching,
 * adds it to the parent on request, then binds it.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlanex.smart.gzlminiapp.R;

/**
 * Base fragment layout.
 */
public final class FragmentDToolsBaseBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * A child with its own id, found by lookup like the others; it is not the root.
     */
    @NonNull
    public  final FrameLayout contentLayout;

    @NonNull
    public  final AppCompatButton firstButton;

    @NonNull
    public  final AppCompatButton secondButton;

    @NonNull
    public  final TextView titleText;

    /**
     * Parameters run buttons, title, then container, matching bind's lookup order. The field
     * declarations above list the container first, so any change must follow this parameter list.
     */
    private FragmentDToolsBaseBinding(@NonNull LinearLayout rootLayout,
                                      @NonNull AppCompatButton firstButton, @NonNull AppCompatButton secondButton,
                                      @NonNull TextView titleText, @NonNull FrameLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentDToolsBaseBinding bind(@NonNull View view) {
        // Declared before the block so the id of the failed lookup is still available after a
        // break.
        int id;
        missingId: {
            // Lookup order is d, e, N, n1. For example, if d resolves but e does not, the message
            // names R.id.e.
            id = R.id.d;
            AppCompatButton firstButton = ViewBindings.findChildViewById(view, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.e;
            AppCompatButton secondButton = ViewBindings.findChildViewById(view, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.N;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.n1;
            FrameLayout contentLayout = ViewBindings.findChildViewById(view, id);
            if (contentLayout == null) {
                break missingId;
            }

            // Casting the root is the last step; a root of another type throws ClassCastException
            // rather than the NullPointerException below.
            return new FragmentDToolsBaseBinding((LinearLayout) view, firstButton, secondButton,
                    titleText, contentLayout);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentDToolsBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the call returns the new root, which bind needs.
        View root = inflater.inflate(R.layout.x, parent, false);
        // Passing true requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
