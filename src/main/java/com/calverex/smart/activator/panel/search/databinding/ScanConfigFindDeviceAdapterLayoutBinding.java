/*
 * Implements ViewBinding with a CardView as its only field, and getRoot returns that card as the
 * layout's root.
 */
package com.calverex.smart.activator.panel.search.databinding;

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
