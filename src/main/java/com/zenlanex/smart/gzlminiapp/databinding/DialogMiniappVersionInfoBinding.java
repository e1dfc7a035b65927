/*
 * Implements ViewBinding with a ScrollView as its root type; getRoot returns the private rootView
 * field unchanged.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogMiniappVersionInfoBinding implements ViewBinding {
  @NonNull
  private ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
