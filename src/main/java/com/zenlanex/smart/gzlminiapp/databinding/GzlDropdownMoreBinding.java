/*
 * Keeps a LinearLayout root and returns it from getRoot as ViewBinding requires; the class
 * declares no constructor or factory methods.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * More dropdown menu layout.
 */
public final class GzlDropdownMoreBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootLayout;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
