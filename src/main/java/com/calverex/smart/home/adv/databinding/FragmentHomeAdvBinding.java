/*
 * Holds references to the ten ID-bearing children of fragment_home_adv: a SwipeToLoadLayout with
 * views under swipe_refresh_header and swipe_target, a LottieAnimationView, an appcompat Toolbar,
 * three TextViews and others. Both inflate overloads end in bind, which checks every child before
 * the private constructor runs, so every field of a returned instance is non-null. The fields are
 * final and set once. getRoot() returns the same LinearLayout passed to bind.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.home.adv.R;
import com.calverex.smart.home.adv.widget.SnapBetterRecyclerView;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;

/**
 * Typed references for fragment_home_adv, with a LinearLayout root. The list uses custom widget
 * types, SnapBetterRecyclerView and SwipeToLoadLayout, so the XML must declare exactly those
 * classes.
 */
public final class FragmentHomeAdvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView changeServerTip;

  @NonNull
  public final FrameLayout contentRoot;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final TextView networkTip;

  /**
   * Found under R.id.recycler_view, in snake case, whereas the devlist layouts use
   * R.id.recyclerView.
   */
  @NonNull
  public final SnapBetterRecyclerView recyclerView;

  @NonNull
  public final SwipeToLoadLayout refresher;

  /**
   * Typed only as View, so any class may carry R.id.swipe_refresh_header, and callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View swipeRefreshHeader;

  @NonNull
  public final LinearLayout swipeTarget;

  /**
   * An androidx.appcompat Toolbar, unlike the ThingCommonToolbar held by the devlist bindings; a
   * framework android.widget.Toolbar under this ID would fail the cast in bind.
   */
  @NonNull
  public final Toolbar toolbarTopView;

  @NonNull
  public final TextView touristTip;

  /**
   * Parameter order mirrors the lookups in bind. The three TextView parameters sit in different
   * positions, so swapping them would still compile.
   */
  private FragmentHomeAdvBinding(@NonNull LinearLayout rootView, @NonNull TextView changeServerTip,
      @NonNull FrameLayout contentRoot, @NonNull LottieAnimationView lottie,
      @NonNull TextView networkTip, @NonNull SnapBetterRecyclerView recyclerView,
      @NonNull SwipeToLoadLayout refresher, @NonNull View swipeRefreshHeader,
      @NonNull LinearLayout swipeTarget, @NonNull Toolbar toolbarTopView,
      @NonNull TextView touristTip) {
    this.rootView = rootView;
    this.changeServerTip = changeServerTip;
    this.contentRoot = contentRoot;
    this.lottie = lottie;
    this.networkTip = networkTip;
    this.recyclerView = recyclerView;
    this.refresher = refresher;
    this.swipeRefreshHeader = swipeRefreshHeader;
    this.swipeTarget = swipeTarget;
    this.toolbarTopView = toolbarTopView;
    this.touristTip = touristTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeAdvBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is left detached and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeAdvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the LinearLayout root for bind; parent, when given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_home_adv, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeAdvBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out to the throw below, with id still naming that view.
    missingId: {
      id = R.id.change_server_tip;
      TextView changeServerTip = ViewBindings.findChildViewById(rootView, id);
      if (changeServerTip == null) {
        break missingId;
      }

      id = R.id.content_root;
      FrameLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.network_tip;
      TextView networkTip = ViewBindings.findChildViewById(rootView, id);
      if (networkTip == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The generic return is cast to SnapBetterRecyclerView at this assignment, so another
      // RecyclerView class in the XML throws ClassCastException instead of the missing-view error.
      SnapBetterRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresher;
      SwipeToLoadLayout refresher = ViewBindings.findChildViewById(rootView, id);
      if (refresher == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_header;
      View swipeRefreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshHeader == null) {
        break missingId;
      }

      id = R.id.swipe_target;
      LinearLayout swipeTarget = ViewBindings.findChildViewById(rootView, id);
      if (swipeTarget == null) {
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

      // The root cast is unchecked and happens last, after all ten children were found.
      return new FragmentHomeAdvBinding((LinearLayout) rootView, changeServerTip, contentRoot,
          lottie, networkTip, recyclerView, refresher, swipeRefreshHeader, swipeTarget,
          toolbarTopView, touristTip);
    }
    // For example, if every lookup up to refresher succeeds but swipe_refresh_header is missing,
    // id is R.id.swipe_refresh_header and the message carries its package:id/swipe_refresh_header
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
