package com.calverex.smart.ai.aiassistant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The input bar's quota tip, an included view: its text view is looked up by the bar itself.
 */
public final class AiToastBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private AiToastBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AiToastBinding bind(@NonNull View rootView) {
    return new AiToastBinding(rootView);
  }
}
