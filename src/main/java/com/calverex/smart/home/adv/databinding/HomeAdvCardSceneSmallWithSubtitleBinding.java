/*
 * Binds the home_adv_card_scene_small_with_subtitle layout to a CardView root and four child
 * views: one image view, one container and two text views. Callers inflate through either
 * overload, or pass an existing root to bind. All paths funnel into bind, which looks up each
 * child by id and only then calls the private constructor. A failed lookup ends in a
 * NullPointerException naming the resource rather than in a half-filled holder.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingTextView;

public final class HomeAdvCardSceneSmallWithSubtitleBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ThingImageView icon;

    @NonNull
    public final LinearLayout sceneBg;

    @NonNull
    public final ThingTextView secondText;

    @NonNull
    public final ThingTextView text;

    private HomeAdvCardSceneSmallWithSubtitleBinding(@NonNull CardView rootView,
            @NonNull ThingImageView icon, @NonNull LinearLayout sceneBg,
            @NonNull ThingTextView secondText, @NonNull ThingTextView text) {
        this.rootView = rootView;
        this.icon = icon;
        this.sceneBg = sceneBg;
        this.secondText = secondText;
        this.text = text;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeAdvCardSceneSmallWithSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attachment, so the caller is responsible
        // for adding getRoot() to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeAdvCardSceneSmallWithSubtitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false keeps the return value equal to the card root, which
        // bind needs. Attachment is then done explicitly with addView, which requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.home_adv_card_scene_small_with_subtitle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeAdvCardSceneSmallWithSubtitleBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // The four lookups run in a fixed order, and the first null stops the scan. If both
        // second_text and text are absent, only second_text is reported because the later lookup
        // never runs.
        missingId: {
            id = R.id.icon;
            // findChildViewById is generic and casts to the assigned type, so a view of an
            // unrelated class under this id throws ClassCastException at this assignment rather
            // than returning null.
            ThingImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.scene_bg;
            LinearLayout sceneBg = ViewBindings.findChildViewById(rootView, id);
            if (sceneBg == null) {
                break missingId;
            }

            id = R.id.second_text;
            ThingTextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.text;
            ThingTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // secondText and text are both ThingTextView, so swapping them here would still
            // compile but wire each field to the other view. The argument order must match the
            // constructor.
            return new HomeAdvCardSceneSmallWithSubtitleBinding((CardView) rootView, icon, sceneBg,
                    secondText, text);
        }
        // The last id written before the break is the one reported, because id is reassigned
        // before every lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
