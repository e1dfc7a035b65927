/*
 * Binds the children of the home_adv_card_device_medium layout to typed fields, using the caller's
 * parent as the root rather than a newly inflated view. inflate puts the layout's content into the
 * given parent and then runs bind on that parent, so getRoot returns the parent itself. bind looks
 * up eleven child views in a fixed order and builds the instance only if every one is found;
 * otherwise it throws, naming the first missing id.
 */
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

public final class HomeAdvCardDeviceMediumBinding implements ViewBinding {

    /**
     * Holds whatever container bind received, typed as a plain View because bind casts nothing for
     * the root; getRoot returns it.
     */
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
    /**
     * Stored as a plain View and looked up without a cast, so a view of any class under R.id.guide
     * satisfies bind.
     */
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
     * Only bind calls this, and only after every lookup returned non-null, so no field is ever
     * null. Argument order must match the fields exactly, since many parameters share the type
     * ThingTextView and a swap would still compile.
     */
    private HomeAdvCardDeviceMediumBinding(@NonNull View view, @NonNull ThingTextView arrowView, @NonNull ThingTextView deviceName, @NonNull ParallelTextView dividerView, @NonNull ThingTextView groupIcon, @NonNull View guide, @NonNull ThingImageView iconView, @NonNull ThingTextView offlineView, @NonNull ThingTextView roomName, @NonNull ThingTextView statusView, @NonNull ThingTextView switchButton, @NonNull ThingImageView switchCompat) {
        this.view = view;
        this.arrowView = arrowView;
        this.deviceName = deviceName;
        this.dividerView = dividerView;
        this.groupIcon = groupIcon;
        this.guide = guide;
        this.iconView = iconView;
        this.offlineView = offlineView;
        this.roomName = roomName;
        this.statusView = statusView;
        this.switchButton = switchButton;
        this.switchCompat = switchCompat;
    }

    @NonNull
    public static HomeAdvCardDeviceMediumBinding bind(@NonNull View view) {
        // id is reassigned before each lookup so the throw at the end can name the lookup that
        // failed. For example, a layout lacking R.id.roomName passes the first seven checks,
        // leaves id equal to R.id.roomName, and the message names roomName.
        int id = R.id.arrowView;
        // ViewBindings.findChildViewById searches beneath the given view, so the container itself
        // is never matched; a found view of another class fails here with ClassCastException
        // rather than returning null.
        ThingTextView arrowView = (ThingTextView) ViewBindings.findChildViewById(view, id);
        if (arrowView != null) {
            id = R.id.deviceName;
            ThingTextView deviceName = (ThingTextView) ViewBindings.findChildViewById(view, id);
            if (deviceName != null) {
                id = R.id.dividerView;
                ParallelTextView dividerView = (ParallelTextView) ViewBindings.findChildViewById(view, id);
                if (dividerView != null) {
                    id = R.id.groupIcon;
                    ThingTextView groupIcon = (ThingTextView) ViewBindings.findChildViewById(view, id);
                    if (groupIcon != null) {
                        id = R.id.guide;
                        View guideView = ViewBindings.findChildViewById(view, id);
                        if (guideView != null) {
                            id = R.id.iconView;
                            ThingImageView iconView = (ThingImageView) ViewBindings.findChildViewById(view, id);
                            if (iconView != null) {
                                id = R.id.offlineView;
                                ThingTextView offlineView = (ThingTextView) ViewBindings.findChildViewById(view, id);
                                if (offlineView != null) {
                                    id = R.id.roomName;
                                    ThingTextView roomName = (ThingTextView) ViewBindings.findChildViewById(view, id);
                                    if (roomName != null) {
                                        id = R.id.statusView;
                                        ThingTextView statusView = (ThingTextView) ViewBindings.findChildViewById(view, id);
                                        if (statusView != null) {
                                            id = R.id.switchButton;
                                            ThingTextView switchButton = (ThingTextView) ViewBindings.findChildViewById(view, id);
                                            if (switchButton != null) {
                                                id = R.id.switchCompat;
                                                ThingImageView switchCompat = (ThingImageView) ViewBindings.findChildViewById(view, id);
                                                if (switchCompat != null) {
                                                    return new HomeAdvCardDeviceMediumBinding(view, arrowView, deviceName, dividerView, groupIcon, guideView, iconView, offlineView, roomName, statusView, switchButton, switchCompat);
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
        // Reached from whichever null check failed first; getResourceName turns the numeric id
        // back into its full package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static HomeAdvCardDeviceMediumBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // The parameter is annotated @NonNull but is still checked, so a null parent fails at once
        // with the message parent instead of later inside inflation.
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated content to viewGroup. That is why bind
        // runs on viewGroup: the bound children sit beneath the parent, not beneath a separate
        // inflated root.
        layoutInflater.inflate(R.layout.home_adv_card_device_medium, viewGroup);
        return bind(viewGroup);
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the parent given to inflate, or the view given to bind, not a view this class
        // created.
        return this.view;
    }
}
