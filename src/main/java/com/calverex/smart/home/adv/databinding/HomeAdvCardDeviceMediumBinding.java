package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.home.adv.widget.ParallelTextView;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingTextView;

/**
 * Binding for a layout whose root is a merge tag: the views are inflated straight into a
 * caller-supplied parent, so there is no single inflatable root and no parentless inflate
 * overload.
 */
public final class HomeAdvCardDeviceMediumBinding implements ViewBinding {

    @NonNull
    private final View view;
    @NonNull
    public final ThingTextView arrowView;
    @NonNull
    public final ThingTextView deviceName;
    @NonNull
    public final ParallelTextView dividerView;
    @NonNull
    public final ThingTextView groupIcon;
    @NonNull
    public final View guide;
    @NonNull
    public final ThingImageView iconView;
    @NonNull
    public final ThingTextView offlineView;
    @NonNull
    public final ThingTextView roomName;
    @NonNull
    public final ThingTextView statusView;
    @NonNull
    public final ThingTextView switchButton;
    @NonNull
    public final ThingImageView switchCompat;

    /**
     * Argument order must match the order bind passes the views; every parameter after the first
     * is a child found by ID under the root.
     */
    private HomeAdvCardDeviceMediumBinding(@NonNull View view, @NonNull ThingTextView thingTextView, @NonNull ThingTextView thingTextView2, @NonNull ParallelTextView parallelTextView, @NonNull ThingTextView thingTextView3, @NonNull View view2, @NonNull ThingImageView thingImageView, @NonNull ThingTextView thingTextView4, @NonNull ThingTextView thingTextView5, @NonNull ThingTextView thingTextView6, @NonNull ThingTextView thingTextView7, @NonNull ThingImageView thingImageView2) {
        this.view = view;
        this.arrowView = thingTextView;
        this.deviceName = thingTextView2;
        this.dividerView = parallelTextView;
        this.groupIcon = thingTextView3;
        this.guide = view2;
        this.iconView = thingImageView;
        this.offlineView = thingTextView4;
        this.roomName = thingTextView5;
        this.statusView = thingTextView6;
        this.switchButton = thingTextView7;
        this.switchCompat = thingImageView2;
    }

    @NonNull
    public static HomeAdvCardDeviceMediumBinding bind(@NonNull View view) {
        // id is reassigned before each lookup so that, when any lookup fails, the exception below
        // names the first missing view rather than the last one tried.
        int id = R.id.arrowView;
        // Each lookup searches the root's descendants by ID, and the cast assumes the layout
        // declares that widget type; a type mismatch in the XML fails here with
        // ClassCastException, not with the missing-view error.
        ThingTextView thingTextView = (ThingTextView) ViewBindings.findChildViewById(view, id);
        if (thingTextView != null) {
            id = R.id.deviceName;
            ThingTextView thingTextView2 = (ThingTextView) ViewBindings.findChildViewById(view, id);
            if (thingTextView2 != null) {
                id = R.id.dividerView;
                ParallelTextView parallelTextView = (ParallelTextView) ViewBindings.findChildViewById(view, id);
                if (parallelTextView != null) {
                    id = R.id.groupIcon;
                    ThingTextView thingTextView3 = (ThingTextView) ViewBindings.findChildViewById(view, id);
                    if (thingTextView3 != null) {
                        id = R.id.guide;
                        View guideView = ViewBindings.findChildViewById(view, id);
                        if (guideView != null) {
                            id = R.id.iconView;
                            ThingImageView thingImageView = (ThingImageView) ViewBindings.findChildViewById(view, id);
                            if (thingImageView != null) {
                                id = R.id.offlineView;
                                ThingTextView thingTextView4 = (ThingTextView) ViewBindings.findChildViewById(view, id);
                                if (thingTextView4 != null) {
                                    id = R.id.roomName;
                                    ThingTextView thingTextView5 = (ThingTextView) ViewBindings.findChildViewById(view, id);
                                    if (thingTextView5 != null) {
                                        id = R.id.statusView;
                                        ThingTextView thingTextView6 = (ThingTextView) ViewBindings.findChildViewById(view, id);
                                        if (thingTextView6 != null) {
                                            id = R.id.switchButton;
                                            ThingTextView thingTextView7 = (ThingTextView) ViewBindings.findChildViewById(view, id);
                                            if (thingTextView7 != null) {
                                                id = R.id.switchCompat;
                                                ThingImageView thingImageView2 = (ThingImageView) ViewBindings.findChildViewById(view, id);
                                                if (thingImageView2 != null) {
                                                    return new HomeAdvCardDeviceMediumBinding(view, thingTextView, thingTextView2, parallelTextView, thingTextView3, guideView, thingImageView, thingTextView4, thingTextView5, thingTextView6, thingTextView7, thingImageView2);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some required child is absent; getResourceName turns the numeric ID
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static HomeAdvCardDeviceMediumBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // The parent is mandatory because a merge layout can only be inflated into an existing
        // ViewGroup.
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        // Attaches the inflated children directly to viewGroup, so viewGroup itself becomes the
        // root that bind searches and getRoot returns.
        layoutInflater.inflate(R.layout.home_adv_card_device_medium, viewGroup);
        return bind(viewGroup);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.view;
    }
}
