/*
 * Holds a LinearLayout root and returns it from getRoot for the ViewBinding contract; the class
 * declares no constructor or factory.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GzlLayoutBadgeViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout  rootLayout;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
