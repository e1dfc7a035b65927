/*
 * Gives a LinearLayout-rooted view binding whose getRoot simply returns the value held in the
 * rootView field.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AiLayoutAssistantPrivacyBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
