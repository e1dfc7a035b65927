/*
 * Binds a LinearLayout-rooted blank or error-state layout with a title, a subtitle, an icon and an
 * action text. bind takes the passed view itself as contentLayout, then looks up four children by
 * id in order. It throws with the resource name of the first one missing. There is no inflate
 * factory, so callers inflate the layout themselves and pass its root to bind.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlanex.smart.gzlminiapp.R;

/**
 * Blank empty/exception state layout.
 */
public final class GzlBlankExceptionUiBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public  final TextView actionText;

    /**
     * Holds the same object as the root, because bind casts the passed view for both.
     */
    @NonNull
    public  final LinearLayout contentLayout;

    @NonNull
    public  final ImageView iconImage;

    @NonNull
    public  final TextView subtitleText;

    @NonNull
    public  final TextView titleText;

    private GzlBlankExceptionUiBinding(@NonNull LinearLayout rootLayout,
            @NonNull LinearLayout contentLayout, @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull ImageView iconImage, @NonNull TextView actionText) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.actionText = actionText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static GzlBlankExceptionUiBinding bind(@NonNull View view) {
        // Declared before the labeled block so the id being checked can be read after a break.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a LinearLayout fails with
            // ClassCastException before the id checks.
            LinearLayout contentLayout = (LinearLayout) view;

            // Lookup order is o1, p1, q1, r1; the first absent one is the id reported.
            id = R.id.o1;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.p1;
            TextView subtitleText = ViewBindings.findChildViewById(view, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.q1;
            ImageView iconImage = ViewBindings.findChildViewById(view, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.r1;
            TextView actionText = ViewBindings.findChildViewById(view, id);
            if (actionText == null) {
                break missingId;
            }

            // The root and contentLayout arguments are both the passed view.
            return new GzlBlankExceptionUiBinding((LinearLayout) view, contentLayout, titleText,
                    subtitleText, iconImage, actionText);
        }
        // Reached only through a break, with id still holding the lookup that returned null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
