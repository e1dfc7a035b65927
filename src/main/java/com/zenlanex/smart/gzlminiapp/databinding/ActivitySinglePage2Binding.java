/*
 * Binds a page layout rooted in an AddOnRootView that contains an included loading layout, a
 * CardView and a FrameLayout. inflate creates the tree and passes its root to bind, which resolves
 * the children in order and delegates the included loading subtree to
 * ActivityGzlLoadingBinding.bind. The binding is built only after every lookup succeeds; otherwise
 * a NullPointerException names the first missing id.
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

import com.zenlanex.smart.gzlminiapp.R;
import com.calverex.smart.panel.common.api.addon.AddOnRootView;

public final class ActivitySinglePage2Binding implements ViewBinding {
  @NonNull
  private final AddOnRootView rootView;

  @NonNull
  public final ActivityGzlLoadingBinding loadingLayout;

  /**
   * Same object as rootView, exposed under a second name; bind fills both from casts of the same
   * root view.
   */
  @NonNull
  public final AddOnRootView contentView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout frameLayout;

  private ActivitySinglePage2Binding(@NonNull AddOnRootView rootView,
      @NonNull ActivityGzlLoadingBinding loadingLayout, @NonNull AddOnRootView contentView,
      @NonNull CardView cardView, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.contentView = contentView;
    this.cardView = cardView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public AddOnRootView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySinglePage2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySinglePage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; a true attachToParent needs a
    // non-null parent for the manual addView.
    View root = inflater.inflate(R.layout.i, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySinglePage2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its id.
    int id;
    missingId: {
      View gzlLoadingView;
      id = R.id.e1;
      gzlLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (gzlLoadingView == null) {
        break missingId;
      }
      // The included loading view is bound by its own class, which checks its own children and
      // throws its own exception naming whichever of them is missing.
      ActivityGzlLoadingBinding loadingLayoutBinding = ActivityGzlLoadingBinding.bind(gzlLoadingView);

      AddOnRootView contentView = (AddOnRootView) rootView;

      id = R.id.m1;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.c2;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The root must be an AddOnRootView, or this cast throws a ClassCastException.
      return new ActivitySinglePage2Binding((AddOnRootView) rootView, loadingLayoutBinding,
          contentView, cardView, frameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
