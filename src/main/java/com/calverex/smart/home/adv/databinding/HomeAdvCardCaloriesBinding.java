/*
 * Gives typed access to a calories card with a title, a content text and an icon of the project's
 * own ThingImageView type. Callers get an instance from either inflate overload or from bind on an
 * existing view; bind searches for content, title and icon in that order and returns only when all
 * three are present.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.widget.ThingImageView;

public final class HomeAdvCardCaloriesBinding implements ViewBinding {

    @NonNull
    public final TextView aiCaloriesContent;

    @NonNull
    public final TextView aiCaloriesTitle;

    @NonNull
    public final ThingImageView ivIcon;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private, so the only route to an instance is bind, which guarantees all four references are
     * non-null.
     */
    private HomeAdvCardCaloriesBinding(@NonNull ConstraintLayout rootView, @NonNull TextView aiCaloriesContent, @NonNull TextView aiCaloriesTitle, @NonNull ThingImageView ivIcon) {
        this.rootView = rootView;
        this.aiCaloriesContent = aiCaloriesContent;
        this.aiCaloriesTitle = aiCaloriesTitle;
        this.ivIcon = ivIcon;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HomeAdvCardCaloriesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeAdvCardCaloriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is given the parent only for layout parameters; attachment is done
        // separately so the returned root is the layout root, not the parent.
        View root = inflater.inflate(R.layout.home_adv_card_calories, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeAdvCardCaloriesBinding bind(@NonNull View rootView) {
        // Each found view is cast to its field's type, so a child with the right ID but another
        // class throws ClassCastException rather than the missing-view error.
        int id = R.id.ai_calories_content;
        TextView aiCaloriesContent = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (aiCaloriesContent != null) {
            id = R.id.ai_calories_title;
            TextView aiCaloriesTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (aiCaloriesTitle != null) {
                id = R.id.iv_icon;
                ThingImageView ivIcon = (ThingImageView) ViewBindings.findChildViewById(rootView, id);
                if (ivIcon != null) {
                    return new HomeAdvCardCaloriesBinding((ConstraintLayout) rootView, aiCaloriesContent, aiCaloriesTitle, ivIcon);
                }
            }
        }
        // Reached only when a lookup returns null; id then holds the first missing view, e.g. with
        // the content found but the title absent it names ai_calories_title, and iv_icon was never
        // searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
