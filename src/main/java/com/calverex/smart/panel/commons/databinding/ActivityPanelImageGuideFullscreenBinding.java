/*
 * Binds the fullscreen image guide layout, which has the same guide views as the windowed one
 * except the card. inflate loads the layout, attaches it on request and passes the root to bind,
 * which finds the image, container, pager and tabs by id. bind returns only when all four exist;
 * otherwise it throws with the resource name of the missing id.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.calverex.smart.panel.commons.R;

public final class ActivityPanelImageGuideFullscreenBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ConstraintLayout guideContainer;
    @NonNull
    public final ImageView guideImage;
    @NonNull
    public final ViewPager2 guidePager;
    @NonNull
    public final TabLayout guideTabs;

    private ActivityPanelImageGuideFullscreenBinding(@NonNull FrameLayout rootView, @NonNull ImageView guideImage, @NonNull ConstraintLayout guideContainer, @NonNull ViewPager2 guidePager, @NonNull TabLayout guideTabs) {
        this.rootView = rootView;
        this.guideImage = guideImage;
        this.guideContainer = guideContainer;
        this.guidePager = guidePager;
        this.guideTabs = guideTabs;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityPanelImageGuideFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPanelImageGuideFullscreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching and makes it return the layout root itself; the
        // explicit addView below does the attaching, so bind always receives that root.
        View root = inflater.inflate(R.layout.activityPanelImageGuideFullscreenLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPanelImageGuideFullscreenBinding bind(@NonNull View rootView) {
        // Lookups run in a fixed order and stop at the first miss; because id tracks the current
        // lookup, the message names that view, e.g. a layout lacking the pager reports the
        // resource name for R.id.guidePagerId.
        int id = R.id.guideImageId;
        ImageView guideImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (guideImage != null) {
            id = R.id.guideContainerId;
            ConstraintLayout guideContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (guideContainer != null) {
                id = R.id.guidePagerId;
                ViewPager2 guidePager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
                if (guidePager != null) {
                    id = R.id.guideTabsId;
                    TabLayout guideTabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
                    if (guideTabs != null) {
                        // Casting the root to FrameLayout throws ClassCastException if the
                        // layout's top view is another type.
                        return new ActivityPanelImageGuideFullscreenBinding((FrameLayout) rootView, guideImage, guideContainer, guidePager, guideTabs);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
