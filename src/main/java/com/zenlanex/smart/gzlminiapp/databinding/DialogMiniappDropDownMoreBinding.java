/*
 * Implements ViewBinding with a RelativeLayout root type; getRoot returns the private rootView
 * field without any lookup.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogMiniappDropDownMoreBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
