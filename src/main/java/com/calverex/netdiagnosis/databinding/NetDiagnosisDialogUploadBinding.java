/*
 * Exposes a view binding whose root is a LinearLayout kept in rootView, which getRoot returns as
 * is.
 */
package com.calverex.netdiagnosis.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class NetDiagnosisDialogUploadBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
