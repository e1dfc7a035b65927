/*
 * Implements ViewBinding without holding any view; getRoot always returns null.
 */
package com.calverex.smart.device.list.management.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class DeviceListManagementItemFew2Binding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }
}
