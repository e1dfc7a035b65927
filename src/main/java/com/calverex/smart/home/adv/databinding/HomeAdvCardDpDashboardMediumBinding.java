/*
 * Holds typed references to the views of the medium dashboard card layout: a ConstraintLayout root
 * with an IndicatorView, three ThingTextView children, and a ViewPager2 alongside a
 * NestedScrollableHost. The inflate overloads turn the layout resource into a view tree and hand
 * its root to bind. bind looks up each child by resource id in a fixed order and builds the holder
 * only when all six are found. The holder's fields are final and set once, so callers read them
 * and getRoot directly after either entry point returns.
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

public final class HomeAdvCardDpDashboardMediumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  private HomeAdvCardDpDashboardMediumBinding(@NonNull ConstraintLayout rootView,
      @NonNull IndicatorView indicator, @NonNull ThingTextView name, @NonNull ViewPager2 pager,
      @NonNull NestedScrollableHost pagerLayout, @NonNull ThingTextView tvAdd,
      @NonNull ThingTextView tvDesc) {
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
  public static HomeAdvCardDpDashboardMediumBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root gets no parent-derived layout parameters
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAdvCardDpDashboardMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root itself, while a non-null parent
    // still supplies its layout parameters; the attach, if requested, happens explicitly on the
    // next lines.
    View root = inflater.inflate(R.layout.home_adv_card_dp_dashboard_medium, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeAdvCardDpDashboardMediumBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view, with id holding its resource id.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the exception names the
      // earliest one; for example, with both pager and tv_add absent it reports pager.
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

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the
      // given root is not a ConstraintLayout, so bind must be given the root of this layout.
      return new HomeAdvCardDpDashboardMediumBinding((ConstraintLayout) rootView, indicator, name,
          pager, pagerLayout, tvAdd, tvDesc);
    }
    // Resolves the numeric id to its resource name for the message; this runs only after a break,
    // so id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
