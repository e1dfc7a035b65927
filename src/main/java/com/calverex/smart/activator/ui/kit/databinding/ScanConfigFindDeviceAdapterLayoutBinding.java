/*
 * View binding holding just a CardView root, which getRoot returns unchanged as the root view.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ScanConfigFindDeviceAdapterLayoutBinding implements ViewBinding {
  @NonNull
  private CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

}
