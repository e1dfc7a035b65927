/*
 * Binds the home_adv_card_scene_small layout to typed references for its FrameLayout root and
 * three child views. Both inflate overloads end in bind, and bind can also be called directly on a
 * root that was inflated elsewhere. bind resolves each child by id and passes the results to the
 * private constructor, so a holder exists only when all three views were found. The references are
 * final and never change after construction.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.widget.ThingSimpleDraweeView;
import com.calverex.smart.widget.ThingTextView;

public final class HomeAdvCardSceneSmallBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ThingSimpleDraweeView ivRightIcon;

    @NonNull
    public final LinearLayout sceneBg;

    @NonNull
    public final ThingTextView text;

    private HomeAdvCardSceneSmallBinding(@NonNull FrameLayout rootView,
            @NonNull ThingSimpleDraweeView ivRightIcon, @NonNull LinearLayout sceneBg,
            @NonNull ThingTextView text) {
        this.rootView = rootView;
        this.ivRightIcon = ivRightIcon;
        this.sceneBg = sceneBg;
        this.text = text;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeAdvCardSceneSmallBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no layout params from any container and is
        // returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeAdvCardSceneSmallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout's own root rather
        // than the parent, while a non-null parent still supplies layout params. When
        // attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.home_adv_card_scene_small, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeAdvCardSceneSmallBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // A break jumps past the return with id still naming the view just searched. For example,
        // if iv_right_icon is found but scene_bg is not, text is never searched and the message
        // names scene_bg.
        missingId: {
            id = R.id.iv_right_icon;
            ThingSimpleDraweeView ivRightIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivRightIcon == null) {
                break missingId;
            }

            id = R.id.scene_bg;
            LinearLayout sceneBg = ViewBindings.findChildViewById(rootView, id);
            if (sceneBg == null) {
                break missingId;
            }

            id = R.id.text;
            ThingTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the passed root is not a FrameLayout, even
            // when every child was found.
            return new HomeAdvCardSceneSmallBinding((FrameLayout) rootView, ivRightIcon, sceneBg, text);
        }
        // getResourceName gives the package-qualified resource name, which makes the error
        // readable instead of a bare integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
