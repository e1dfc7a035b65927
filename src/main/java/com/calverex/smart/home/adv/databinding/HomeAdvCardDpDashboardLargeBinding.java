/*
 * Binds the views of the home_adv_card_dp_dashboard_large layout to typed fields, among them a
 * ViewPager2, an IndicatorView, a NestedScrollableHost and ThingTextView labels. inflate builds
 * the layout and passes it to bind, which looks up six children by id in a fixed order and throws
 * naming the first one absent. Unlike the item bindings, no field repeats the root; it is reached
 * only through getRoot.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.home.adv.widget.IndicatorView;
import com.calverex.smart.mix.view.NestedScrollableHost;
import com.calverex.smart.widget.ThingTextView;

public final class HomeAdvCardDpDashboardLargeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Like every field here, set once in the private constructor and non-null afterwards.
     */
    @NonNull
    public final IndicatorView indicator;

    @NonNull
    public final ThingTextView name;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final NestedScrollableHost pagerLayout;

    @NonNull
    public final ThingTextView tvAdd;

    @NonNull
    public final ThingTextView tvDesc;

    private HomeAdvCardDpDashboardLargeBinding(@NonNull ConstraintLayout rootView,
            @NonNull IndicatorView indicator, @NonNull ThingTextView name,
            @NonNull ViewPager2 pager, @NonNull NestedScrollableHost pagerLayout,
            @NonNull ThingTextView tvAdd, @NonNull ThingTextView tvDesc) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.name = name;
        this.pager = pager;
        this.pagerLayout = pagerLayout;
        this.tvAdd = tvAdd;
        this.tvDesc = tvDesc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeAdvCardDpDashboardLargeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is used, so the view comes back unattached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeAdvCardDpDashboardLargeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the layout's own root because attachToRoot is false; when attachToParent is
        // true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.home_adv_card_dp_dashboard_large, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeAdvCardDpDashboardLargeBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the error below can name the missing view.
        int id;
        missingId: {
            // The root is not cast until the constructor call, so all six lookups run before its
            // type is checked.
            id = R.id.indicator;
            IndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.name;
            ThingTextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.pager_layout;
            NestedScrollableHost pagerLayout = ViewBindings.findChildViewById(rootView, id);
            if (pagerLayout == null) {
                break missingId;
            }

            id = R.id.tv_add;
            ThingTextView tvAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvAdd == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            ThingTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            // The cast is here, after all six lookups, so a root that is not a ConstraintLayout
            // but has every child throws ClassCastException at this point.
            return new HomeAdvCardDpDashboardLargeBinding((ConstraintLayout) rootView, indicator,
                    name, pager, pagerLayout, tvAdd, tvDesc);
        }
        // id still holds the value from the lookup that failed, for example tv_add if that view
        // alone is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // The message names only the first missing view, since the break skips every later lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
