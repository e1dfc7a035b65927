/*
 * Meets the ViewBinding contract for a layout that is a lone TextView; getRoot returns that root
 * field.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CameraLayoutLoadingTextviewBinding implements ViewBinding {
  @NonNull
  private TextView root;

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }
}
