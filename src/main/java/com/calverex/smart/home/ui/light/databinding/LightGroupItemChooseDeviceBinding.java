/*
 * Wraps one inflated light_group_item_choose_device layout and holds a typed reference to each of
 * its seventeen views with an ID, plus the RelativeLayout root. Both inflate overloads end in
 * bind. bind looks up every ID under the root in a fixed order, stops at the first one it cannot
 * find, and throws with that ID's resource name, so an instance exists only when every lookup
 * succeeds. The fields are final and set once by the private constructor, so callers read the
 * views directly and never search the hierarchy again.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.home.ui.light.R;

public final class LightGroupItemChooseDeviceBinding implements ViewBinding {
    /**
     * The root is private and reachable only through getRoot. The child views below are public, so
     * callers set text, images and listeners on them directly.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout flChooseMask;

    @NonNull
    public final FrameLayout flClose;

    @NonNull
    public final FrameLayout flCloseCurtain;

    @NonNull
    public final FrameLayout flOpen;

    @NonNull
    public final FrameLayout flOpenCurtain;

    @NonNull
    public final FrameLayout flSwitch;

    @NonNull
    public final ImageView ivDeviceCheck;

    @NonNull
    public final ImageView ivError;

    @NonNull
    public final LinearLayout llDevice;

    @NonNull
    public final LinearLayout llSwitch;

    @NonNull
    public final LinearLayout llSwitchCurtain;

    @NonNull
    public final RelativeLayout rlDevice;

    @NonNull
    public final SimpleDraweeView sdvDevice;

    /**
     * Declared as a plain ImageView, not a SimpleDraweeView like sdvDevice, so only ImageView
     * methods are available on it.
     */
    @NonNull
    public final ImageView sdvDeviceRing;

    @NonNull
    public final Button tvDevFind;

    @NonNull
    public final TextView tvDevice;

    @NonNull
    public final TextView tvGroupCount;

    /**
     * Private so that bind is the only way to build an instance; it stores the arguments unchecked
     * because bind has already rejected every null.
     */
    private LightGroupItemChooseDeviceBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout flChooseMask, @NonNull FrameLayout flClose,
            @NonNull FrameLayout flCloseCurtain, @NonNull FrameLayout flOpen,
            @NonNull FrameLayout flOpenCurtain, @NonNull FrameLayout flSwitch,
            @NonNull ImageView ivDeviceCheck, @NonNull ImageView ivError,
            @NonNull LinearLayout llDevice, @NonNull LinearLayout llSwitch,
            @NonNull LinearLayout llSwitchCurtain, @NonNull RelativeLayout rlDevice,
            @NonNull SimpleDraweeView sdvDevice, @NonNull ImageView sdvDeviceRing,
            @NonNull Button tvDevFind, @NonNull TextView tvDevice, @NonNull TextView tvGroupCount) {
        this.rootView = rootView;
        this.flChooseMask = flChooseMask;
        this.flClose = flClose;
        this.flCloseCurtain = flCloseCurtain;
        this.flOpen = flOpen;
        this.flOpenCurtain = flOpenCurtain;
        this.flSwitch = flSwitch;
        this.ivDeviceCheck = ivDeviceCheck;
        this.ivError = ivError;
        this.llDevice = llDevice;
        this.llSwitch = llSwitch;
        this.llSwitchCurtain = llSwitchCurtain;
        this.rlDevice = rlDevice;
        this.sdvDevice = sdvDevice;
        this.sdvDeviceRing = sdvDeviceRing;
        this.tvDevFind = tvDevFind;
        this.tvDevice = tvDevice;
        this.tvGroupCount = tvGroupCount;
    }

    /**
     * Returns the exact view that was passed to bind, typed as RelativeLayout because bind cast
     * it.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LightGroupItemChooseDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent to the inflater only so the root's layout parameters are resolved against it.
     * The view is added to parent only when attachToParent is true, and parent must then be
     * non-null or addView throws.
     */
    @NonNull
    public static LightGroupItemChooseDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is always false here so that the inflater returns the layout root rather than
        // the parent, which is the view bind needs.
        View root = inflater.inflate(R.layout.light_group_item_choose_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Can also wrap a view inflated elsewhere, but rootView must be this layout's RelativeLayout
     * root or the cast before the return throws ClassCastException.
     */
    @NonNull
    public static LightGroupItemChooseDeviceBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, when a lookup fails, it still holds the ID that was not
        // found.
        int id;
        // A failed lookup breaks out of this labelled block and falls through to the throw; only a
        // complete set of views reaches the return inside it.
        missingId: {
            // Only the first missing ID is reported. If fl_close is absent, fl_choose_mask is
            // found, id becomes R.id.fl_close, and the block exits; the error then names fl_close,
            // and the fifteen IDs after it are never checked.
            id = R.id.fl_choose_mask;
            FrameLayout flChooseMask = ViewBindings.findChildViewById(rootView, id);
            if (flChooseMask == null) {
                break missingId;
            }

            id = R.id.fl_close;
            FrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
            if (flClose == null) {
                break missingId;
            }

            id = R.id.fl_close_curtain;
            FrameLayout flCloseCurtain = ViewBindings.findChildViewById(rootView, id);
            if (flCloseCurtain == null) {
                break missingId;
            }

            id = R.id.fl_open;
            FrameLayout flOpen = ViewBindings.findChildViewById(rootView, id);
            if (flOpen == null) {
                break missingId;
            }

            id = R.id.fl_open_curtain;
            FrameLayout flOpenCurtain = ViewBindings.findChildViewById(rootView, id);
            if (flOpenCurtain == null) {
                break missingId;
            }

            id = R.id.fl_switch;
            FrameLayout flSwitch = ViewBindings.findChildViewById(rootView, id);
            if (flSwitch == null) {
                break missingId;
            }

            id = R.id.iv_device_check;
            ImageView ivDeviceCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceCheck == null) {
                break missingId;
            }

            id = R.id.iv_error;
            ImageView ivError = ViewBindings.findChildViewById(rootView, id);
            if (ivError == null) {
                break missingId;
            }

            id = R.id.ll_device;
            LinearLayout llDevice = ViewBindings.findChildViewById(rootView, id);
            if (llDevice == null) {
                break missingId;
            }

            id = R.id.ll_switch;
            LinearLayout llSwitch = ViewBindings.findChildViewById(rootView, id);
            if (llSwitch == null) {
                break missingId;
            }

            id = R.id.ll_switch_curtain;
            LinearLayout llSwitchCurtain = ViewBindings.findChildViewById(rootView, id);
            if (llSwitchCurtain == null) {
                break missingId;
            }

            id = R.id.rlDevice;
            RelativeLayout rlDevice = ViewBindings.findChildViewById(rootView, id);
            if (rlDevice == null) {
                break missingId;
            }

            id = R.id.sdv_device;
            SimpleDraweeView sdvDevice = ViewBindings.findChildViewById(rootView, id);
            if (sdvDevice == null) {
                break missingId;
            }

            id = R.id.sdv_device_ring;
            ImageView sdvDeviceRing = ViewBindings.findChildViewById(rootView, id);
            if (sdvDeviceRing == null) {
                break missingId;
            }

            id = R.id.tv_dev_find;
            Button tvDevFind = ViewBindings.findChildViewById(rootView, id);
            if (tvDevFind == null) {
                break missingId;
            }

            id = R.id.tv_device;
            TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
            if (tvDevice == null) {
                break missingId;
            }

            id = R.id.tv_group_count;
            TextView tvGroupCount = ViewBindings.findChildViewById(rootView, id);
            if (tvGroupCount == null) {
                break missingId;
            }

            // By this point all seventeen references are non-null, so the constructor receives a
            // complete set.
            return new LightGroupItemChooseDeviceBinding((RelativeLayout) rootView, flChooseMask,
                    flClose, flCloseCurtain, flOpen, flOpenCurtain, flSwitch, ivDeviceCheck,
                    ivError, llDevice, llSwitch, llSwitchCurtain, rlDevice, sdvDevice, sdvDeviceRing, tvDevFind, tvDevice, tvGroupCount);
        }
        // Turns the failing integer ID back into its package:type/entry resource name, so the
        // message names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
