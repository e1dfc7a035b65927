/*
 * Binds a ConstraintLayout-rooted card with an icon, name and description text views, an arrow
 * image, and a ViewPager2 with an IndicatorView inside a NestedScrollableHost. inflate creates the
 * tree and passes its root to bind. bind resolves the seven children in a fixed order and throws
 * at the first one absent. A returned binding therefore has all seven fields set to real views.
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
import androidx.viewpager2.widget.ViewPager2;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.home.adv.widget.IndicatorView;
import com.calverex.smart.mix.view.NestedScrollableHost;
import com.calverex.smart.widget.ThingImageView;

/**
 * ViewBinding for home_adv_card_ai_third_buds_l.xml
 */
public final class HomeAdvCardAiThirdBudsLBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as the library's ThingImageView. The lookup's generic return type takes that type from
     * this declaration.
     */
    @NonNull
    public final ThingImageView arrow;

    @NonNull
    public final IndicatorView indicator;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final NestedScrollableHost pagerContainer;

    @NonNull
    public final TextView tvDes;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Private, so instances are built only by bind, after all seven views are found.
     */
    private HomeAdvCardAiThirdBudsLBinding(@NonNull ConstraintLayout rootView,
            @NonNull ThingImageView arrow, @NonNull IndicatorView indicator,
            @NonNull ImageView ivIcon, @NonNull NestedScrollableHost pagerContainer,
            @NonNull TextView tvDes, @NonNull TextView tvName, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.indicator = indicator;
        this.ivIcon = ivIcon;
        this.pagerContainer = pagerContainer;
        this.tvDes = tvDes;
        this.tvName = tvName;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeAdvCardAiThirdBudsLBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeAdvCardAiThirdBudsLBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and then adding the view keeps root as the card itself rather than
        // the parent.
        View root = inflater.inflate(R.layout.home_adv_card_ai_third_buds_l, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeAdvCardAiThirdBudsLBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block, so the throw after it can still read the id of the
        // failed lookup.
        int id;
        missingId: {
            id = R.id.arrow;
            ThingImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.indicator;
            IndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            // pagerContainer and viewPager are looked up separately from the root's descendants.
            // Both must be present even if one sits inside the other.
            id = R.id.pagerContainer;
            NestedScrollableHost pagerContainer = ViewBindings.findChildViewById(rootView, id);
            if (pagerContainer == null) {
                break missingId;
            }

            id = R.id.tvDes;
            TextView tvDes = ViewBindings.findChildViewById(rootView, id);
            if (tvDes == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // viewPager is the last lookup, so it is named in the error only when the six views
            // before it were all found.
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Casting the root requires the top element to be a ConstraintLayout. Any other type
            // throws ClassCastException.
            return new HomeAdvCardAiThirdBudsLBinding((ConstraintLayout) rootView, arrow, indicator,
                    ivIcon, pagerContainer, tvDes, tvName, viewPager);
        }
        // The resource name of the failed id goes into the message. For example, a missing
        // indicator is reported by its id/indicator entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
