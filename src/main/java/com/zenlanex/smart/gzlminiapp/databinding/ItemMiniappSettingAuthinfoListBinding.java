/*
 * Holds a LinearLayout root for a list item and returns it from getRoot; the class declares no
 * constructor, bind or inflate method.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Authorization information list item.
 */
public final class ItemMiniappSettingAuthinfoListBinding implements ViewBinding {
  @NonNull
  private LinearLayout  rootLayout;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }

}
