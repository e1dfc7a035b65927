/*
 * Binds the home_adv_card_weather_medium layout to a ConstraintLayout root and thirteen child
 * views. These include a Lottie animation view, a CardView, two inner ConstraintLayouts, a
 * LinearLayout, an image view and seven text views. Inflation goes through either overload or
 * starts from an existing root, and every path ends in bind. bind checks the thirteen ids in a
 * fixed order and builds the holder only when each lookup succeeds. The first failed lookup throws
 * a NullPointerException naming that id, and later ids are left unchecked.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.home.adv.R;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingTextView;

public final class HomeAdvCardWeatherMediumBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView backgroundWeather;

    @NonNull
    public final CardView cardview;

    /**
     * Unlike rootView, clData1 and clData2 are found by id among the root's descendants, so they
     * are separate views nested inside the root.
     */
    @NonNull
    public final ConstraintLayout clData1;

    @NonNull
    public final ConstraintLayout clData2;

    @NonNull
    public final ThingTextView data1;

    @NonNull
    public final ThingTextView data2;

    /**
     * fieldName1 and fieldName2 are ThingTextView here, whereas the large weather card types its
     * field-name views as plain TextView. Code shared between the two bindings cannot assume a
     * single field type.
     */
    @NonNull
    public final ThingTextView fieldName1;

    @NonNull
    public final ThingTextView fieldName2;

    @NonNull
    public final ThingImageView icon;

    @NonNull
    public final LinearLayout layoutEmpty;

    @NonNull
    public final ThingTextView temp;

    @NonNull
    public final ThingTextView tvEmpty;

    @NonNull
    public final ThingTextView tvTitle;

    /**
     * The constructor is private, so instances come only from bind, which supplies the fourteen
     * references in this parameter order.
     */
    private HomeAdvCardWeatherMediumBinding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView backgroundWeather, @NonNull CardView cardview,
            @NonNull ConstraintLayout clData1, @NonNull ConstraintLayout clData2,
            @NonNull ThingTextView data1, @NonNull ThingTextView data2,
            @NonNull ThingTextView fieldName1, @NonNull ThingTextView fieldName2,
            @NonNull ThingImageView icon, @NonNull LinearLayout layoutEmpty,
            @NonNull ThingTextView temp, @NonNull ThingTextView tvEmpty, @NonNull ThingTextView tvTitle) {
        this.rootView = rootView;
        this.backgroundWeather = backgroundWeather;
        this.cardview = cardview;
        this.clData1 = clData1;
        this.clData2 = clData2;
        this.data1 = data1;
        this.data2 = data2;
        this.fieldName1 = fieldName1;
        this.fieldName2 = fieldName2;
        this.icon = icon;
        this.layoutEmpty = layoutEmpty;
        this.temp = temp;
        this.tvEmpty = tvEmpty;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeAdvCardWeatherMediumBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root carries no parent layout params and is
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeAdvCardWeatherMediumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Keeping attachToParent false in the inflater call makes it return the card root for
        // bind. The explicit addView then performs the attachment and dereferences parent.
        View root = inflater.inflate(R.layout.home_adv_card_weather_medium, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeAdvCardWeatherMediumBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // A break exits this block with id holding the id just searched. If cl_data1 is found and
        // cl_data2 is not, the scan stops there, and data1 through tv_title are never searched.
        missingId: {
            id = R.id.background_weather;
            LottieAnimationView backgroundWeather = ViewBindings.findChildViewById(rootView, id);
            if (backgroundWeather == null) {
                break missingId;
            }

            id = R.id.cardview;
            CardView cardview = ViewBindings.findChildViewById(rootView, id);
            if (cardview == null) {
                break missingId;
            }

            id = R.id.cl_data1;
            // The result is cast to ConstraintLayout at this assignment, so a different view class
            // under cl_data1 throws ClassCastException rather than taking the missing-id path.
            ConstraintLayout clData1 = ViewBindings.findChildViewById(rootView, id);
            if (clData1 == null) {
                break missingId;
            }

            id = R.id.cl_data2;
            ConstraintLayout clData2 = ViewBindings.findChildViewById(rootView, id);
            if (clData2 == null) {
                break missingId;
            }

            id = R.id.data1;
            ThingTextView data1 = ViewBindings.findChildViewById(rootView, id);
            if (data1 == null) {
                break missingId;
            }

            id = R.id.data2;
            ThingTextView data2 = ViewBindings.findChildViewById(rootView, id);
            if (data2 == null) {
                break missingId;
            }

            id = R.id.fieldName1;
            ThingTextView fieldName1 = ViewBindings.findChildViewById(rootView, id);
            if (fieldName1 == null) {
                break missingId;
            }

            id = R.id.fieldName2;
            ThingTextView fieldName2 = ViewBindings.findChildViewById(rootView, id);
            if (fieldName2 == null) {
                break missingId;
            }

            id = R.id.icon;
            ThingImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // layout_empty is required like every other child, so a layout variant without it
            // cannot be bound even if the caller never uses this field.
            id = R.id.layout_empty;
            LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmpty == null) {
                break missingId;
            }

            id = R.id.temp;
            ThingTextView temp = ViewBindings.findChildViewById(rootView, id);
            if (temp == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            ThingTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.tv_title;
            ThingTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Ten of the arguments share ThingTextView or ConstraintLayout types, so a reordering
            // here compiles silently yet binds fields to the wrong views. The root cast fails for
            // a non-ConstraintLayout root.
            return new HomeAdvCardWeatherMediumBinding((ConstraintLayout) rootView, backgroundWeather,
                    cardview, clData1, clData2, data1, data2, fieldName1, fieldName2, icon,
                    layoutEmpty, temp, tvEmpty, tvTitle);
        }
        // Reached only through a break; getResourceName turns the last assigned id into a readable
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
