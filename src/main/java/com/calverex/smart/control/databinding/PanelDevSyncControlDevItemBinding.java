/*
 * Implements ViewBinding for a LinearLayout-rooted item; getRoot returns the rootView field
 * exactly as it is held.
 */
package com.calverex.smart.control.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PanelDevSyncControlDevItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
