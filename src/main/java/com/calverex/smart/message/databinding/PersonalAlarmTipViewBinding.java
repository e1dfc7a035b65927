/*
 * Implements ViewBinding by handing back its LinearLayout root from getRoot, typed so callers skip
 * a cast.
 */
package com.calverex.smart.message.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PersonalAlarmTipViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
