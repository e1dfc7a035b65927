/*
 * Binds the fragment_mix_home layout to a holder for its root LinearLayout and fourteen required
 * child views. inflate builds the tree, optionally adds it to a parent, and passes it to bind;
 * bind can also be called directly on an existing tree. bind walks the ids in a fixed order and
 * breaks out at the first lookup that returns null, then throws with that id's resource name, so a
 * holder is built only when all fourteen views exist. The fields are public and final and never
 * change after construction.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.calverex.smart.home.adv.R;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingTabs;
import com.calverex.smart.widget.ThingTextView;

public final class FragmentMixHomeBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is the view passed to bind, narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView changeServerTip;

  /**
   * A Lottie animation view; the binding only holds the reference and does not configure it.
   */
  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final ThingImageView menus;

  @NonNull
  public final TextView networkTip;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Typed as SwipeToLoadLayout, so the view with id refresher must be that class or a subclass of
   * it for the assignment in bind to succeed.
   */
  @NonNull
  public final SwipeToLoadLayout refresher;

  @NonNull
  public final RelativeLayout rlTab;

  /**
   * Typed as plain View, so bind accepts any view type under the id swipe_refresh_header and
   * checks only that it is present.
   */
  @NonNull
  public final View swipeRefreshHeader;

  @NonNull
  public final CoordinatorLayout swipeTarget;

  @NonNull
  public final ThingTabs tabs;

  @NonNull
  public final Toolbar toolbarTopView;

  @NonNull
  public final TextView touristTip;

  @NonNull
  public final ThingTextView tvNormalTab;

  /**
   * Private, so instances come only from bind, after every argument has been checked to be
   * non-null.
   */
  private FragmentMixHomeBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView changeServerTip,
      @NonNull LottieAnimationView lottie, @NonNull ThingImageView menus,
      @NonNull TextView networkTip, @NonNull ViewPager2 pager,
      @NonNull SwipeToLoadLayout refresher, @NonNull RelativeLayout rlTab,
      @NonNull View swipeRefreshHeader, @NonNull CoordinatorLayout swipeTarget,
      @NonNull ThingTabs tabs, @NonNull Toolbar toolbarTopView, @NonNull TextView touristTip,
      @NonNull ThingTextView tvNormalTab) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.changeServerTip = changeServerTip;
    this.lottie = lottie;
    this.menus = menus;
    this.networkTip = networkTip;
    this.pager = pager;
    this.refresher = refresher;
    this.rlTab = rlTab;
    this.swipeRefreshHeader = swipeRefreshHeader;
    this.swipeTarget = swipeTarget;
    this.tabs = tabs;
    this.toolbarTopView = toolbarTopView;
    this.touristTip = touristTip;
    this.tvNormalTab = tvNormalTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMixHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMixHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent's layout params without adding
    // the view; the separate addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_mix_home, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMixHomeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Because id is reassigned before each lookup, it always names the view currently being
    // checked; if lottie and tabs are both missing, lottie is reported since it comes earlier.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.change_server_tip;
      TextView changeServerTip = ViewBindings.findChildViewById(rootView, id);
      if (changeServerTip == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.menus;
      ThingImageView menus = ViewBindings.findChildViewById(rootView, id);
      if (menus == null) {
        break missingId;
      }

      id = R.id.network_tip;
      TextView networkTip = ViewBindings.findChildViewById(rootView, id);
      if (networkTip == null) {
        break missingId;
      }

      // The same pager, tabs, menus and toolbar_top_view ids are also looked up by the other
      // bindings in this package, but each lookup here searches only below this root.
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.refresher;
      SwipeToLoadLayout refresher = ViewBindings.findChildViewById(rootView, id);
      if (refresher == null) {
        break missingId;
      }

      id = R.id.rl_tab;
      RelativeLayout rlTab = ViewBindings.findChildViewById(rootView, id);
      if (rlTab == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_header;
      View swipeRefreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshHeader == null) {
        break missingId;
      }

      id = R.id.swipe_target;
      CoordinatorLayout swipeTarget = ViewBindings.findChildViewById(rootView, id);
      if (swipeTarget == null) {
        break missingId;
      }

      id = R.id.tabs;
      ThingTabs tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      id = R.id.tourist_tip;
      TextView touristTip = ViewBindings.findChildViewById(rootView, id);
      if (touristTip == null) {
        break missingId;
      }

      id = R.id.tv_normal_tab;
      ThingTextView tvNormalTab = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalTab == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null views.
      return new FragmentMixHomeBinding((LinearLayout) rootView, appBarLayout, changeServerTip,
          lottie, menus, networkTip, pager, refresher, rlTab, swipeRefreshHeader, swipeTarget, tabs,
          toolbarTopView, touristTip, tvNormalTab);
    }
    // Converts the int id from the failed step into its package:type/name string, so the exception
    // names the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
