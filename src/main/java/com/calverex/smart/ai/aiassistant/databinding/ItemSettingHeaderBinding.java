/*
 * Exposes a TextView root through the ViewBinding contract; getRoot hands back the stored rootView
 * field.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSettingHeaderBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
