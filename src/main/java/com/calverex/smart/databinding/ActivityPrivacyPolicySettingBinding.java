/*
 * Exposes a LinearLayout root view through the ViewBinding contract, returning the stored rootView
 * field as it is.
 */
package com.calverex.smart.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityPrivacyPolicySettingBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
