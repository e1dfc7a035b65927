/*
 * Wraps a tree from R.layout.d whose root is a ConstraintLayout and exposes three views in it: a
 * ThingCommonCell, a CardView and a ThingCommonToolbar. inflate turns the layout into views and
 * hands the root to bind. bind checks each id in turn and returns the binding only when all three
 * are present; otherwise it throws a NullPointerException naming the missing id.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ai.aiassistant.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class AiActivityAiRecommendSetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ThingCommonCell cell;

    @NonNull
    public final CardView cl;

    @NonNull
    public final ThingCommonToolbar toolbar;

    private AiActivityAiRecommendSetBinding(@NonNull ConstraintLayout rootView,
            @NonNull ThingCommonCell cell, @NonNull CardView cl,
            @NonNull ThingCommonToolbar toolbar) {
        this.rootView = rootView;
        this.cell = cell;
        this.cl = cl;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AiActivityAiRecommendSetBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the root is neither attached
        // nor given layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AiActivityAiRecommendSetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the return value is the layout root. A true attachToParent
        // with a null parent throws on addView.
        View root = inflater.inflate(R.layout.d, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiActivityAiRecommendSetBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // The order is M0, s1, t2. If s1 is missing, id holds s1 at the break, t2 is skipped, and
        // the message names s1.
        missingId: {
            id = R.id.M0;
            ThingCommonCell cell = ViewBindings.findChildViewById(rootView, id);
            if (cell == null) {
                break missingId;
            }

            id = R.id.s1;
            CardView cl = ViewBindings.findChildViewById(rootView, id);
            if (cl == null) {
                break missingId;
            }

            id = R.id.t2;
            ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails this cast with ClassCastException.
            return new AiActivityAiRecommendSetBinding((ConstraintLayout) rootView, cell, cl,
                toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
