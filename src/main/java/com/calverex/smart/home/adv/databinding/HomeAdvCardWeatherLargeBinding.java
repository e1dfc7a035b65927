/*
 * Binds the home_adv_card_weather_large layout to a ConstraintLayout root and fifteen child views.
 * These include a Lottie animation view, a CardView, an image view, three containers and nine text
 * views. Callers inflate via either overload or pass an existing root to bind, and every path
 * finishes in bind. bind performs fifteen lookups in a fixed order and constructs the holder only
 * after all succeed, so the public fields are never null on a returned instance. When a lookup
 * fails, the exception names the first absent id in that order and reports nothing about the later
 * ones.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public final class HomeAdvCardWeatherLargeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView backgroundWeather;

    @NonNull
    public final CardView cardview;

    @NonNull
    public final ThingTextView data1;

    @NonNull
    public final ThingTextView data2;

    @NonNull
    public final ThingTextView data3;

    /**
     * fieldName1 through fieldName3 are typed as plain TextView, while data1 through data3, temp,
     * tvEmpty and tvTitle are ThingTextView. Code that needs members specific to ThingTextView can
     * use them only on the latter group.
     */
    @NonNull
    public final TextView fieldName1;

    @NonNull
    public final TextView fieldName2;

    @NonNull
    public final TextView fieldName3;

    @NonNull
    public final ThingImageView icon;

    @NonNull
    public final LinearLayout llText1;

    @NonNull
    public final LinearLayout llText2;

    @NonNull
    public final LinearLayout llText3;

    @NonNull
    public final ThingTextView temp;

    @NonNull
    public final ThingTextView tvEmpty;

    @NonNull
    public final ThingTextView tvTitle;

    /**
     * The constructor is private, so bind is the only way an instance is created, and its argument
     * list must follow this parameter order.
     */
    private HomeAdvCardWeatherLargeBinding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView backgroundWeather, @NonNull CardView cardview,
            @NonNull ThingTextView data1, @NonNull ThingTextView data2,
            @NonNull ThingTextView data3, @NonNull TextView fieldName1, @NonNull TextView fieldName2,
            @NonNull TextView fieldName3, @NonNull ThingImageView icon, @NonNull LinearLayout llText1,
            @NonNull LinearLayout llText2, @NonNull LinearLayout llText3, @NonNull ThingTextView temp,
            @NonNull ThingTextView tvEmpty, @NonNull ThingTextView tvTitle) {
        this.rootView = rootView;
        this.backgroundWeather = backgroundWeather;
        this.cardview = cardview;
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
        this.fieldName1 = fieldName1;
        this.fieldName2 = fieldName2;
        this.fieldName3 = fieldName3;
        this.icon = icon;
        this.llText1 = llText1;
        this.llText2 = llText2;
        this.llText3 = llText3;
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
    public static HomeAdvCardWeatherLargeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root lacks parent layout params until the caller adds it
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeAdvCardWeatherLargeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is withheld from the inflater so the call returns the card root, which
        // bind needs rather than the parent. When attaching, parent must be non-null because
        // addView is called on it.
        View root = inflater.inflate(R.layout.home_adv_card_weather_large, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeAdvCardWeatherLargeBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // Each lookup overwrites id before searching, and a break leaves the block with that id
        // intact. For example, if every view through data2 resolves but data3 does not, the
        // remaining nine views are never searched and data3 is reported.
        missingId: {
            id = R.id.background_weather;
            // findChildViewById returns its result cast to the assigned type, so a view of another
            // class under background_weather throws ClassCastException here instead of reaching
            // the missing-id path.
            LottieAnimationView backgroundWeather = ViewBindings.findChildViewById(rootView, id);
            if (backgroundWeather == null) {
                break missingId;
            }

            id = R.id.cardview;
            CardView cardview = ViewBindings.findChildViewById(rootView, id);
            if (cardview == null) {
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

            id = R.id.data3;
            ThingTextView data3 = ViewBindings.findChildViewById(rootView, id);
            if (data3 == null) {
                break missingId;
            }

            // These three lookups assign to TextView, so a ThingTextView under these ids would
            // also satisfy them if it extends TextView. The opposite pairing would not, and would
            // fail with ClassCastException.
            id = R.id.fieldName1;
            TextView fieldName1 = ViewBindings.findChildViewById(rootView, id);
            if (fieldName1 == null) {
                break missingId;
            }

            id = R.id.fieldName2;
            TextView fieldName2 = ViewBindings.findChildViewById(rootView, id);
            if (fieldName2 == null) {
                break missingId;
            }

            id = R.id.fieldName3;
            TextView fieldName3 = ViewBindings.findChildViewById(rootView, id);
            if (fieldName3 == null) {
                break missingId;
            }

            id = R.id.icon;
            ThingImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // The three containers are checked only after icon. A layout lacking both icon and
            // ll_text1 reports icon.
            id = R.id.ll_text1;
            LinearLayout llText1 = ViewBindings.findChildViewById(rootView, id);
            if (llText1 == null) {
                break missingId;
            }

            id = R.id.ll_text2;
            LinearLayout llText2 = ViewBindings.findChildViewById(rootView, id);
            if (llText2 == null) {
                break missingId;
            }

            id = R.id.ll_text3;
            LinearLayout llText3 = ViewBindings.findChildViewById(rootView, id);
            if (llText3 == null) {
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

            // Many parameters share the ThingTextView or LinearLayout type, so a misordered
            // argument still compiles but binds a field to the wrong view. The order must track
            // the constructor exactly. The root cast throws ClassCastException for a
            // non-ConstraintLayout root.
            return new HomeAdvCardWeatherLargeBinding((ConstraintLayout) rootView, backgroundWeather,
                    cardview, data1, data2, data3, fieldName1, fieldName2, fieldName3, icon, llText1,
                    llText2, llText3, temp, tvEmpty, tvTitle);
        }
        // Runs only after a break, turning the failed integer id into its package-qualified
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
