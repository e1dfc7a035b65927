/*
 * Holds a LinearLayout root and hands it out through getRoot, the one method this ViewBinding
 * implementation provides.
 */
package com.calverex.smart.space.container.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityContainerBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
