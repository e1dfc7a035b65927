/*
 * Implements ViewBinding where the root is itself a RecyclerView, returned by getRoot. The binding
 * exposes no other view.
 */
package com.calverex.smart.device.list.management.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class HomeAdvCardDevLargeFunctionPageBinding implements ViewBinding {
  @NonNull
  private RecyclerView rootView;

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }
}
