/*
 * View binding for the device list screen layout: it resolves the toolbar, title text, button,
 * recycler view and the content and empty containers from an inflated view and keeps typed
 * references to them. inflate and inflateInto build the view tree from the
 * activityGoogleHomeDevList layout and both end in bind. bind is the only caller of the private
 * constructor, so every instance holds all seven references non-null.
 */
package com.calverex.smart.google.home.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.google.home.ui.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivityGoogleHomeDevListBinding implements ViewBinding {

    @NonNull
    public final ThingCommonButton button;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final RelativeLayout emptyLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The view passed to bind, cast to RelativeLayout; returned by getRoot.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final ThingCommonToolbar toolbar;

    @NonNull
    public final TextView titleText;

    private ActivityGoogleHomeDevListBinding(@NonNull RelativeLayout rootLayout, @NonNull ThingCommonButton thingCommonButton, @NonNull RecyclerView recyclerView, @NonNull RelativeLayout contentLayout, @NonNull RelativeLayout emptyLayout, @NonNull ThingCommonToolbar thingCommonToolbar, @NonNull TextView textView) {
        this.rootLayout = rootLayout;
        this.button = thingCommonButton;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.emptyLayout = emptyLayout;
        this.toolbar = thingCommonToolbar;
        this.titleText = textView;
    }

    @NonNull
    public static ActivityGoogleHomeDevListBinding bind(@NonNull View view) {
        // id always holds the resource searched for last, so when a lookup returns null the nested
        // checks fall through to the throw with the first missing view; e.g. a layout without
        // recyclerView reports that name even if later views are also absent.
        int id = R.id.button;
        ThingCommonButton thingCommonButton = (ThingCommonButton) ViewBindings.findChildViewById(view, id);
        if (thingCommonButton != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                id = R.id.contentLayout;
                RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                if (contentLayout != null) {
                    id = R.id.emptyLayout;
                    RelativeLayout emptyLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                    if (emptyLayout != null) {
                        id = R.id.toolbar;
                        ThingCommonToolbar thingCommonToolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(view, id);
                        if (thingCommonToolbar != null) {
                            id = R.id.titleText;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView != null) {
                                // Casting the root to RelativeLayout throws ClassCastException if
                                // bind is given a view of another type.
                                return new ActivityGoogleHomeDevListBinding((RelativeLayout) view, thingCommonButton, recyclerView, contentLayout, emptyLayout, thingCommonToolbar, textView);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; getResourceName turns the numeric ID into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityGoogleHomeDevListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent, the root's layout attributes have no parent to build LayoutParams
        // from.
        return inflateInto(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityGoogleHomeDevListBinding inflateInto(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching, so the parent only supplies layout params, then adds the
        // view itself when asked; viewGroup must be non-null when attachToParent is true, or
        // addView throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.activityGoogleHomeDevList, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }
}
