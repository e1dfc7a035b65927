/*
 * Wraps a FrameLayout root and its one required SkeletonLottieAnimationView child so callers get
 * typed references instead of repeated lookups. inflate builds the tree without attaching it, adds
 * it to parent only on request, then hands it to bind. bind either constructs the binding or
 * throws a NullPointerException naming the missing id.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.scene.home.optimize.view.SkeletonLottieAnimationView;

public final class ManualFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SkeletonLottieAnimationView animationView;

  private ManualFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull SkeletonLottieAnimationView animationView) {
    this.rootView = rootView;
    this.animationView = animationView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ManualFragmentBinding bind(@NonNull View view) {
    int id;
    // The labelled block lets a failed lookup break out to the shared throw below. At that point
    // id still holds the id that was being searched for.
    missingId: {
      id = R.id.V;
      // ViewBindings.findChildViewById searches the children of view and their descendants, not
      // view itself, and returns null when nothing carries the id.
      SkeletonLottieAnimationView animationView = ViewBindings.findChildViewById(view, id);
      if (animationView == null) {
        break missingId;
      }

      // The root cast runs only after the child is found. A root that is not a FrameLayout
      // therefore fails with ClassCastException, not with the missing-view message.
      return new ManualFragmentBinding((FrameLayout) view, animationView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ManualFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToParent false lets the root take layout params from
    // parent without being attached. If attachToParent is true, parent must be non-null, because
    // addView is then called on it directly.
    View root = inflater.inflate(R.layout.r, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
