/*
 * Implements ViewBinding by returning its LinearLayout rootView field from getRoot. It holds no
 * references to child views.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AiDeviceListFindMoreListBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
