/*
 * View binding whose root is a lone ImageView, returned unchanged by getRoot as the root view.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCircleImageviewBinding implements ViewBinding {
  @NonNull
  private ImageView rootView;

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

}
