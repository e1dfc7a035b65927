/*
 * Holds a FrameLayout root and returns it from getRoot, the only ViewBinding method; the class
 * declares no constructor, bind or inflate.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GzlSimSkeletonUiBinding implements ViewBinding {
  @NonNull
  private FrameLayout  rootLayout;

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootLayout;
  }
}
