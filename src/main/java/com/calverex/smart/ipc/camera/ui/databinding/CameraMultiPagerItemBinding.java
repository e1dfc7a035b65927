/*
 * Meets the ViewBinding contract for a layout that is a lone GridRecyclerView; getRoot returns
 * that root field.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.ipc.camera.multi.camera.ui.GridRecyclerView;

public final class CameraMultiPagerItemBinding implements ViewBinding {
  @NonNull
  private GridRecyclerView root;

  @Override
  @NonNull
  public GridRecyclerView getRoot() {
    return root;
  }
}
