/*
 * Concrete spectrum service that passes the context and string argument straight to the
 * AudioSpectrumInstance constructor. Instances built from a player come from the base class.
 */
package com.tuya.smart.audiospectrum;

import android.content.Context;

import com.tuya.smart.audiospectrum.api.AbsAudioSpectrumService;
import com.calverex.smart.audiospectrum.api.IAudioSpectrumInstance;

import unnamed.AudioSpectrumInstance;

public class AudioSpectrumService extends AbsAudioSpectrumService {
  public AudioSpectrumService() {
  }

  @Override
  public IAudioSpectrumInstance createInstance(Context context, String args) {
    return new AudioSpectrumInstance(context, args);
  }
}
