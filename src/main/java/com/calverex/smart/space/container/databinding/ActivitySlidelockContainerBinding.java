/*
 * Holds a RelativeLayout root and hands it out through getRoot, the one method this ViewBinding
 * implementation provides.
 */
package com.calverex.smart.space.container.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivitySlidelockContainerBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
