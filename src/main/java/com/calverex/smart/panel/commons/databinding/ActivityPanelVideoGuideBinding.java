/*
 * Binds the video guide layout, pairing a TextureView with the guide image, container and card.
 * inflate loads the layout, attaches it when asked and passes the root to bind, which resolves the
 * four children by id in a fixed order. Construction happens only after every lookup succeeds, so
 * the public fields of a returned binding are all set.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.panel.commons.R;

public final class ActivityPanelVideoGuideBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ConstraintLayout guideContainer;
    @NonNull
    public final ImageView guideImage;
    @NonNull
    public final CardView videoCard;
    @NonNull
    public final TextureView videoTexture;

    /**
     * Parameter order is image, container, texture, card, which differs from the field declaration
     * order; arguments must be passed positionally in that order.
     */
    private ActivityPanelVideoGuideBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView, @NonNull ConstraintLayout constraintLayout, @NonNull TextureView textureView, @NonNull CardView cardView) {
        this.rootView = rootView;
        this.guideImage = imageView;
        this.guideContainer = constraintLayout;
        this.videoTexture = textureView;
        this.videoCard = cardView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityPanelVideoGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPanelVideoGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false yields the layout root rather than the parent, which bind
        // needs as the view to search and to cast.
        View root = inflater.inflate(R.layout.activityPanelVideoGuideLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPanelVideoGuideBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the exception at the end names the first missing view;
        // for example, with no texture view the message uses R.id.videoTextureId.
        int id = R.id.guideImageId;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = R.id.guideContainerId;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout != null) {
                id = R.id.videoTextureId;
                TextureView textureView = (TextureView) ViewBindings.findChildViewById(rootView, id);
                if (textureView != null) {
                    id = R.id.videoCardId;
                    CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
                    if (cardView != null) {
                        // Throws ClassCastException here if the root is not a FrameLayout.
                        return new ActivityPanelVideoGuideBinding((FrameLayout) rootView, imageView, constraintLayout, textureView, cardView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
