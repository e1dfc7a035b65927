/*
 * Implements ViewBinding for a CardView-rooted item; getRoot returns the rootView field exactly as
 * it is held.
 */
package com.calverex.smart.control.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class PanelLinkSettingItemBinding implements ViewBinding {
  @NonNull
  private CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
