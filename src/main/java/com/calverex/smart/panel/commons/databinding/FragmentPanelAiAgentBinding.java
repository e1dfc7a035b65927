/*
 * Binds the AI agent fragment layout, whose root is itself a FloatingAgentContainerView. inflate
 * loads the layout, optionally attaches it and passes the root to bind. bind casts the root, looks
 * up only the pull-down view by id, then exposes the root both through getRoot and the container
 * field.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.panel.common.ai.FloatingAgentContainerView;
import com.calverex.smart.panel.common.ai.PullDownView;
import com.calverex.smart.panel.commons.R;

public final class FragmentPanelAiAgentBinding implements ViewBinding {
    @NonNull
    private final FloatingAgentContainerView rootView;
    @NonNull
    public final FloatingAgentContainerView container;
    @NonNull
    public final PullDownView pullDownContainer;

    private FragmentPanelAiAgentBinding(@NonNull FloatingAgentContainerView rootView, @NonNull FloatingAgentContainerView container, @NonNull PullDownView pullDownView) {
        this.rootView = rootView;
        this.container = container;
        this.pullDownContainer = pullDownView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FloatingAgentContainerView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentPanelAiAgentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPanelAiAgentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragmentPanelAiAgentLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPanelAiAgentBinding bind(@NonNull View rootView) {
        // The root is the container, so no lookup is needed for it; a root of another type throws
        // ClassCastException.
        FloatingAgentContainerView floatingAgentContainerView = (FloatingAgentContainerView) rootView;
        int id = R.id.pullDownViewId;
        PullDownView pullDownView = (PullDownView) ViewBindings.findChildViewById(rootView, id);
        if (pullDownView != null) {
            // The same object goes in as rootView and container, so both refer to one view.
            return new FragmentPanelAiAgentBinding(floatingAgentContainerView, floatingAgentContainerView, pullDownView);
        }
        // Reached only when the pull-down view is missing; the message uses the resource name of
        // R.id.pullDownViewId.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
