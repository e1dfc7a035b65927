/*
 * Binds a layout whose root is a RecyclerView and exposes that same view both as getRoot and as
 * recyclerView, with no child lookups.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.home.R;

public final class SceneDashboardFragmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private SceneDashboardFragmentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return this.rootView;
  }

  @NonNull
  public static SceneDashboardFragmentBinding bind(@NonNull View rootView) {
    // The null check runs before the cast, so null produces a NullPointerException with the
    // message rootView rather than a failure later on.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    RecyclerView view = (RecyclerView) rootView;
    // rootView and recyclerView end up referring to one object. A root of another type fails at
    // the cast with ClassCastException.
    return new SceneDashboardFragmentBinding(view, view);
  }

  @NonNull
  public static SceneDashboardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToParent false gives the root parent's layout params.
    // addView, which needs a non-null parent, runs only when the flag is true.
    View root = inflater.inflate(R.layout.A, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
