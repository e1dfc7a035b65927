/*
 * Binding for a LinearLayout root that offers only getRoot, which returns the rootView field; no
 * inflate or bind factory is declared.
 */
package com.calverex.smart.scene.auto.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogAutoBuyBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
