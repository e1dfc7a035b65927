/*
 * Exposes a RelativeLayout root view through the ViewBinding contract, returning the stored
 * rootView field as it is.
 */
package com.calverex.smart.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityInformationExportResultBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
