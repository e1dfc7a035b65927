/*
 * Gives typed access to the larger calories card, which adds a detect button row, made of a
 * LinearLayout with an image and a label, to the title, content and icon of the plain card.
 * inflate always ends in bind, and bind looks up six children in a fixed order, nesting each check
 * in the previous one. Construction happens only when all six are found, so every public field of
 * a returned binding refers to a real view.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.widget.ThingImageView;

public final class HomeAdvCardCaloriesLargeBinding implements ViewBinding {

    @NonNull
    public final TextView aiCaloriesContent;

    @NonNull
    public final TextView aiCaloriesTitle;

    @NonNull
    public final LinearLayout aiDetectButton;

    @NonNull
    public final AppCompatImageView ivDetect;

    @NonNull
    public final ThingImageView ivIcon;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvDetect;

    /**
     * Private, so only bind creates instances; the parameter order must match the order bind
     * passes the found views in.
     */
    private HomeAdvCardCaloriesLargeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView aiCaloriesContent, @NonNull TextView aiCaloriesTitle, @NonNull LinearLayout aiDetectButton, @NonNull AppCompatImageView ivDetect, @NonNull ThingImageView ivIcon, @NonNull TextView tvDetect) {
        this.rootView = rootView;
        this.aiCaloriesContent = aiCaloriesContent;
        this.aiCaloriesTitle = aiCaloriesTitle;
        this.aiDetectButton = aiDetectButton;
        this.ivDetect = ivDetect;
        this.ivIcon = ivIcon;
        this.tvDetect = tvDetect;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HomeAdvCardCaloriesLargeBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, leaving the caller to place the root
        // view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeAdvCardCaloriesLargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here; when attachToParent is true the root is added to parent
        // afterwards, and a null parent then throws a NullPointerException.
        View root = inflater.inflate(R.layout.home_adv_card_calories_large, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeAdvCardCaloriesLargeBinding bind(@NonNull View rootView) {
        // The order of lookups decides which ID the exception reports: content, title,
        // ai_detect_button, iv_detect, iv_icon, tv_detect. If everything but iv_detect exists, the
        // message names iv_detect and the last two are never searched.
        int id = R.id.ai_calories_content;
        TextView aiCaloriesContent = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (aiCaloriesContent != null) {
            id = R.id.ai_calories_title;
            TextView aiCaloriesTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (aiCaloriesTitle != null) {
                id = R.id.ai_detect_button;
                // The button is a LinearLayout in this layout; a view with this ID of a different
                // class throws ClassCastException.
                LinearLayout aiDetectButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (aiDetectButton != null) {
                    id = R.id.iv_detect;
                    AppCompatImageView ivDetect = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if (ivDetect != null) {
                        id = R.id.iv_icon;
                        ThingImageView ivIcon = (ThingImageView) ViewBindings.findChildViewById(rootView, id);
                        if (ivIcon != null) {
                            id = R.id.tv_detect;
                            TextView tvDetect = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvDetect != null) {
                                // The root cast happens only once all six children are found, so a
                                // root of the wrong class is reported only when every child
                                // exists.
                                return new HomeAdvCardCaloriesLargeBinding((ConstraintLayout) rootView, aiCaloriesContent, aiCaloriesTitle, aiDetectButton, ivDetect, ivIcon, tvDetect);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
