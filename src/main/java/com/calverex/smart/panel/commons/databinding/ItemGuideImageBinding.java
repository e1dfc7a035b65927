/*
 * Binds the guide image item layout, whose root is the ImageView itself. inflate loads the layout,
 * attaches it if asked and calls bind, which wraps the root as both rootView and image.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.panel.commons.R;

public final class ItemGuideImageBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;
    @NonNull
    public final ImageView image;

    private ItemGuideImageBinding(@NonNull ImageView rootView, @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ImageView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemGuideImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the ImageView root instead of the parent.
        View root = inflater.inflate(R.layout.itemGuideImageLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGuideImageBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException with message rootView; a non-ImageView root
        // throws ClassCastException at the cast.
        if (rootView != null) {
            ImageView imageView = (ImageView) rootView;
            return new ItemGuideImageBinding(imageView, imageView);
        }
        throw new NullPointerException("rootView");
    }
}
