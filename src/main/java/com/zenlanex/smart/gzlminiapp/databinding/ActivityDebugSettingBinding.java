/*
 * Exposes a LinearLayout as the root of a view binding: getRoot hands back the stored rootView
 * field unchanged.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityDebugSettingBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
