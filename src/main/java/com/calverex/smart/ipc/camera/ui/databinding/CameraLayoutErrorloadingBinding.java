/*
 * Meets the ViewBinding contract for a RelativeLayout-rooted layout; getRoot returns the root
 * field and nothing else is held.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CameraLayoutErrorloadingBinding implements ViewBinding {
  @NonNull
  private RelativeLayout root;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }
}
