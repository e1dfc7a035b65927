/*
 * Implements ViewBinding around a RelativeLayout root, returned from getRoot with that narrower
 * type so no cast is needed.
 */
package com.calverex.smart.message.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PersonalActivityNodisturbItemOptionBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
