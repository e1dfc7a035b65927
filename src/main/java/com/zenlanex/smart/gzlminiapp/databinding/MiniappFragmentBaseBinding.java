/*
 * Holds a FrameLayout root and returns it from getRoot as ViewBinding requires; the class declares
 * no constructor, bind or inflate factory.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Mini-app base fragment layout.
 */
public final class MiniappFragmentBaseBinding implements ViewBinding {

  @NonNull
  private FrameLayout  rootLayout;

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootLayout;
  }

}
