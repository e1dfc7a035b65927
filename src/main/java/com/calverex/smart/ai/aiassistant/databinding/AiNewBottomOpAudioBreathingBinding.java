/*
 * Binds a BreathingAudioView as the root view, returning it from getRoot exactly as stored in the
 * rootView field.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.ai.aiassistant.ui.BreathingAudioView;

public final class AiNewBottomOpAudioBreathingBinding implements ViewBinding {
  @NonNull
  private BreathingAudioView rootView;

  @Override
  @NonNull
  public BreathingAudioView getRoot() {
    return rootView;
  }
}
