/*
 * Exposes a view binding whose root is a ScrollView kept in rootView, which getRoot returns as is.
 */
package com.calverex.netdiagnosis.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class NetDiagnosisLayoutNetDiagnosisResultBinding implements ViewBinding {
  @NonNull
  private ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
