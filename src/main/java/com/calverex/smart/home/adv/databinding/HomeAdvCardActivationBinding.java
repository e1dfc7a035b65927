/*
 * Binds a ConstraintLayout-rooted tip card that holds a close image and two text views. inflate
 * builds the tree and passes it to bind. bind first takes the root itself as clDeviceActivationTip
 * and then looks up the three children in order. If any child is missing, bind throws a
 * NullPointerException carrying that view's resource name.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;

/**
 * ViewBinding for home_adv_card_activation.xml
 */
public final class HomeAdvCardActivationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView, reachable under its own name as well as through getRoot.
     */
    @NonNull
    public final ConstraintLayout clDeviceActivationTip;

    @NonNull
    public final ImageView imvCloseTip;

    @NonNull
    public final TextView tvTipContent;

    @NonNull
    public final TextView tvTipTitle;

    /**
     * Private, so bind is the only way to obtain an instance, and then only with every view found.
     */
    private HomeAdvCardActivationBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clDeviceActivationTip, @NonNull ImageView imvCloseTip,
            @NonNull TextView tvTipContent, @NonNull TextView tvTipTitle) {
        this.rootView = rootView;
        this.clDeviceActivationTip = clDeviceActivationTip;
        this.imvCloseTip = imvCloseTip;
        this.tvTipContent = tvTipContent;
        this.tvTipTitle = tvTipTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeAdvCardActivationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeAdvCardActivationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_adv_card_activation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeAdvCardActivationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is cast rather than searched for, because the child lookup only scans
            // descendants. This cast also throws ClassCastException if the top element is not a
            // ConstraintLayout, before any lookup runs.
            ConstraintLayout clDeviceActivationTip = (ConstraintLayout) rootView;

            // Ids keep the XML's underscored names. imv_close_tip binds to the field imvCloseTip.
            id = R.id.imv_close_tip;
            ImageView imvCloseTip = ViewBindings.findChildViewById(rootView, id);
            if (imvCloseTip == null) {
                break missingId;
            }

            id = R.id.tv_tip_content;
            TextView tvTipContent = ViewBindings.findChildViewById(rootView, id);
            if (tvTipContent == null) {
                break missingId;
            }

            // tv_tip_title is checked last, so it is reported only when the close image and
            // content view both exist.
            id = R.id.tv_tip_title;
            TextView tvTipTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTipTitle == null) {
                break missingId;
            }

            return new HomeAdvCardActivationBinding((ConstraintLayout) rootView,
                    clDeviceActivationTip, imvCloseTip, tvTipContent, tvTipTitle);
        }
        // id holds whichever lookup failed, so the message names that view's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
