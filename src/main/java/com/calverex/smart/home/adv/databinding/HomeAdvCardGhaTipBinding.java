/*
 * Wraps the tip card layout, which exposes no child views, so the holder keeps only its
 * LinearLayout root. inflate builds the view tree and optionally adds it to the given parent, and
 * bind null-checks the root before casting it.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.home.adv.R;

public final class HomeAdvCardGhaTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private HomeAdvCardGhaTipBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeAdvCardGhaTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAdvCardGhaTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_adv_card_gha_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeAdvCardGhaTipBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting fails with ClassCastException for a root that is not a LinearLayout, unlike the
    // empty-space binding, which accepts any View.
    return new HomeAdvCardGhaTipBinding((LinearLayout) rootView);
  }
}
