/*
 * Wraps one inflated light_group_recycle_item_standard_sigmesh layout and holds its LinearLayout
 * root and nine required child views, including a Fresco SimpleDraweeView and three TextViews.
 * inflate calls bind on the detached root. bind resolves the nine IDs in order, returns only when
 * all of them exist, and otherwise throws with the resource name of the first missing one.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.home.ui.light.R;

public final class LightGroupRecycleItemStandardSigmeshBinding implements ViewBinding {
    /**
     * Unlike the RelativeLayout roots of the item bindings above, this root is a LinearLayout, and
     * both getRoot and the cast in bind depend on that.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flClose;

    @NonNull
    public final FrameLayout flIcon;

    @NonNull
    public final FrameLayout flOpen;

    /**
     * A Fresco SimpleDraweeView, so images are set through its setImageURI methods rather than
     * through plain ImageView calls alone.
     */
    @NonNull
    public final SimpleDraweeView imgDevice;

    /**
     * A plain ImageView, unlike imgDevice, so only ImageView methods are available on it.
     */
    @NonNull
    public final ImageView imgIcon;

    @NonNull
    public final LinearLayout llSwitch;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvOnLine;

    @NonNull
    public final TextView tvRoomName;

    private LightGroupRecycleItemStandardSigmeshBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout flClose, @NonNull FrameLayout flIcon, @NonNull FrameLayout flOpen,
            @NonNull SimpleDraweeView imgDevice, @NonNull ImageView imgIcon,
            @NonNull LinearLayout llSwitch, @NonNull TextView tvDeviceName,
            @NonNull TextView tvOnLine, @NonNull TextView tvRoomName) {
        this.rootView = rootView;
        this.flClose = flClose;
        this.flIcon = flIcon;
        this.flOpen = flOpen;
        this.imgDevice = imgDevice;
        this.imgIcon = imgIcon;
        this.llSwitch = llSwitch;
        this.tvDeviceName = tvDeviceName;
        this.tvOnLine = tvOnLine;
        this.tvRoomName = tvRoomName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LightGroupRecycleItemStandardSigmeshBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent; the other overload should be used when a parent exists, so that
        // the root's layout parameters resolve.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LightGroupRecycleItemStandardSigmeshBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that bind receives the item root; attaching afterwards needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.light_group_recycle_item_standard_sigmesh, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LightGroupRecycleItemStandardSigmeshBinding bind(@NonNull View rootView) {
        // Set before each lookup so that a failed lookup leaves the missing ID here for the error
        // message.
        int id;
        missingId: {
            id = R.id.fl_close;
            FrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
            if (flClose == null) {
                break missingId;
            }

            id = R.id.fl_icon;
            FrameLayout flIcon = ViewBindings.findChildViewById(rootView, id);
            if (flIcon == null) {
                break missingId;
            }

            id = R.id.fl_open;
            FrameLayout flOpen = ViewBindings.findChildViewById(rootView, id);
            if (flOpen == null) {
                break missingId;
            }

            // IDs in this layout mix snake case and camel case, for example fl_open and imgDevice,
            // and each constant must match the layout's ID exactly or the lookup returns null.
            id = R.id.imgDevice;
            SimpleDraweeView imgDevice = ViewBindings.findChildViewById(rootView, id);
            if (imgDevice == null) {
                break missingId;
            }

            id = R.id.imgIcon;
            ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgIcon == null) {
                break missingId;
            }

            id = R.id.ll_switch;
            LinearLayout llSwitch = ViewBindings.findChildViewById(rootView, id);
            if (llSwitch == null) {
                break missingId;
            }

            id = R.id.tvDeviceName;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            // If tvOnLine is absent, the first seven views are found, id becomes R.id.tvOnLine,
            // the block exits, tvRoomName is never checked, and the message names tvOnLine.
            id = R.id.tvOnLine;
            TextView tvOnLine = ViewBindings.findChildViewById(rootView, id);
            if (tvOnLine == null) {
                break missingId;
            }

            id = R.id.tvRoomName;
            TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
            if (tvRoomName == null) {
                break missingId;
            }

            // Reached only with all nine views; the root must be a LinearLayout or the cast
            // throws.
            return new LightGroupRecycleItemStandardSigmeshBinding((LinearLayout) rootView, flClose,
                    flIcon, flOpen, imgDevice, imgIcon, llSwitch, tvDeviceName, tvOnLine,
                    tvRoomName);
        }
        // Maps the integer ID back to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
