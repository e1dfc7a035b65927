/*
 * Binds the fragment_discover layout: a LinearLayout root, a RecyclerView and an included toolbar
 * that gets its own LightDiscoverToolbarBinding. bind finds the toolbar view, binds it through
 * LightDiscoverToolbarBinding.bind, and then finds the RecyclerView. A missing view ends in a
 * NullPointerException naming it.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.ui.light.R;

public final class FragmentDiscoverBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LightDiscoverToolbarBinding actionBarLayout;

    @NonNull
    public final RecyclerView swipeTarget;

    private FragmentDiscoverBinding(@NonNull LinearLayout rootView,
            @NonNull LightDiscoverToolbarBinding actionBarLayout, @NonNull RecyclerView swipeTarget) {
        this.rootView = rootView;
        this.actionBarLayout = actionBarLayout;
        this.swipeTarget = swipeTarget;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_discover, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDiscoverBinding bind(@NonNull View rootView) {
        // When action_bar_layout is absent, the if is skipped and control falls out of the block
        // with id still set to it, so the message names the toolbar. A missing swipe_target breaks
        // out with id set to swipe_target instead.
        int id;
        missingId: {
            id = R.id.action_bar_layout;
            View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionBarLayout != null) {
                // The toolbar is bound before swipe_target is looked up, so any exception from the
                // nested bind propagates before the RecyclerView is checked.
                LightDiscoverToolbarBinding binding_actionBarLayout = LightDiscoverToolbarBinding.bind(actionBarLayout);
                id = R.id.swipe_target;
                RecyclerView swipeTarget = ViewBindings.findChildViewById(rootView, id);
                if (swipeTarget == null) {
                    break missingId;
                }

                return new FragmentDiscoverBinding((LinearLayout) rootView, binding_actionBarLayout,
                        swipeTarget);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
