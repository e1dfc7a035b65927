/*
 * Binds a tabbed page layout rooted in an AddOnRootView, holding a BottomNavigationView, an
 * included loading layout, a CardView, a FrameLayout and a ViewPager2. inflate creates the tree
 * and hands its root to bind. bind resolves the children in a fixed order, delegates the loading
 * subtree to ActivityGzlLoadingBinding.bind, and builds the binding only once all lookups succeed.
 * A missing child ends the lookups and raises a NullPointerException naming that child's resource.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenlanex.smart.gzlminiapp.R;
import com.calverex.smart.panel.common.api.addon.AddOnRootView;

public final class ActivityTabPage2Binding implements ViewBinding {
  @NonNull
  private final AddOnRootView rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ActivityGzlLoadingBinding loadingLayout;

  /**
   * Refers to the same AddOnRootView as rootView; both come from casting the root passed to bind.
   */
  @NonNull
  public final AddOnRootView contentView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityTabPage2Binding(@NonNull AddOnRootView rootView,
      @NonNull BottomNavigationView bottomNavigation,
      @NonNull ActivityGzlLoadingBinding loadingLayout, @NonNull AddOnRootView contentView,
      @NonNull CardView cardView, @NonNull FrameLayout frameLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.loadingLayout = loadingLayout;
    this.contentView = contentView;
    this.cardView = cardView;
    this.frameLayout = frameLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public AddOnRootView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabPage2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabPage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself; attaching is done by hand
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.j, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabPage2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its id.
    int id;
    missingId: {
      // The bottom navigation is checked first, so a layout lacking it fails here before the
      // loading subtree is bound.
      id = R.id.a;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      View gzlLoadingView;
      id = R.id.e1;
      gzlLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (gzlLoadingView == null) {
        break missingId;
      }
      // Any child missing inside the loading layout makes this nested bind throw with its own id,
      // before the card, frame and pager lookups here run.
      ActivityGzlLoadingBinding loadingLayoutBinding = ActivityGzlLoadingBinding.bind(gzlLoadingView);

      AddOnRootView contentView = (AddOnRootView) rootView;

      id = R.id.S1;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.c2;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The pager is looked up last; if it alone is missing, id is R.id.D2 when the block breaks,
      // and that resource is named.
      id = R.id.D2;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityTabPage2Binding((AddOnRootView) rootView, bottomNavigation,
          loadingLayoutBinding, contentView, cardView, frameLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
