/*
 * Holds a LinearLayout root and returns it from getRoot, the one method ViewBinding requires; the
 * class declares no constructor, bind or inflate.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GzlCustomLoadingBinding implements ViewBinding {
  @NonNull
  private LinearLayout  rootLayout;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
