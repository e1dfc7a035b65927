/*
 * Binds the image guide layout. inflate loads the layout, optionally attaches it to a parent and
 * hands the root to bind, which looks up the image, container, pager, card and tabs by id and
 * keeps them in final fields. Every lookup must succeed or bind throws, so once an instance exists
 * all five child views are present.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.calverex.smart.panel.commons.R;

public final class ActivityPanelImageGuideBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final CardView guideCard;
    @NonNull
    public final ConstraintLayout guideContainer;
    @NonNull
    public final ImageView guideImage;
    @NonNull
    public final ViewPager2 guidePager;
    @NonNull
    public final TabLayout guideTabs;

    /**
     * Arguments are positional and their order differs from the field declaration order; bind
     * passes them as image, container, pager, card, tabs.
     */
    private ActivityPanelImageGuideBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView, @NonNull ConstraintLayout constraintLayout, @NonNull ViewPager2 viewPager2, @NonNull CardView cardView, @NonNull TabLayout guideTabs) {
        this.rootView = rootView;
        this.guideImage = imageView;
        this.guideContainer = constraintLayout;
        this.guidePager = viewPager2;
        this.guideCard = cardView;
        this.guideTabs = guideTabs;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityPanelImageGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPanelImageGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is given false for attaching so it returns the layout's own root, not the
        // parent, while still using the parent for layout params; attaching is done separately
        // below.
        View root = inflater.inflate(R.layout.activityPanelImageGuideLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPanelImageGuideBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a view is missing the exception below names
        // the first one that could not be found; later ids are not checked.
        int id = R.id.guideImageId;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = R.id.guideContainerId;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout != null) {
                id = R.id.guidePagerId;
                ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
                if (viewPager2 != null) {
                    id = R.id.guideCardId;
                    CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
                    if (cardView != null) {
                        id = R.id.guideTabsId;
                        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
                        if (tabLayout != null) {
                            // The root must be a FrameLayout, otherwise this cast throws
                            // ClassCastException.
                            return new ActivityPanelImageGuideBinding((FrameLayout) rootView, imageView, constraintLayout, viewPager2, cardView, tabLayout);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
