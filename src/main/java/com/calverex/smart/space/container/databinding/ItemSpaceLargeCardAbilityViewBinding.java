package com.calverex.smart.space.container.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a RecyclerView root and returns it from getRoot, the only method this ViewBinding
 * implementation provides.
 */
public final class ItemSpaceLargeCardAbilityViewBinding implements ViewBinding {
  @NonNull
  private RecyclerView rootView;

  @NonNull
  @Override
  public RecyclerView getRoot() {
    return rootView;
  }
}
