/*
 * Binds the fullscreen video guide layout, which has the guide image, container and TextureView
 * but no card. inflate loads the layout, optionally attaches it and calls bind, which finds the
 * three children by id. A binding is built only when all three are found; otherwise bind throws
 * naming the missing id.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.panel.commons.R;

public final class ActivityPanelVideoGuideFullscreenBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ConstraintLayout guideContainer;
    @NonNull
    public final ImageView guideImage;
    @NonNull
    public final TextureView videoTexture;

    private ActivityPanelVideoGuideFullscreenBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView, @NonNull ConstraintLayout constraintLayout, @NonNull TextureView textureView) {
        this.rootView = rootView;
        this.guideImage = imageView;
        this.guideContainer = constraintLayout;
        this.videoTexture = textureView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityPanelVideoGuideFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPanelVideoGuideFullscreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the inflated root instead of the parent; the
        // root is then attached by hand so bind searches the right view.
        View root = inflater.inflate(R.layout.activityPanelVideoGuideFullscreenLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPanelVideoGuideFullscreenBinding bind(@NonNull View rootView) {
        // Checked in order image, container, texture; the first null stops the chain and id still
        // holds that view's id for the error message.
        int id = R.id.guideImageId;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = R.id.guideContainerId;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout != null) {
                id = R.id.videoTextureId;
                TextureView textureView = (TextureView) ViewBindings.findChildViewById(rootView, id);
                if (textureView != null) {
                    // The root is cast to FrameLayout, which throws ClassCastException for any
                    // other root type.
                    return new ActivityPanelVideoGuideFullscreenBinding((FrameLayout) rootView, imageView, constraintLayout, textureView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
