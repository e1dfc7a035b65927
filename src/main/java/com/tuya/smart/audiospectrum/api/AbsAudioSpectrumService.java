/*
 * Base microservice for audio-spectrum instances with two entry points. A file path is routed
 * through the subclass's createInstance. A MediaPlayer always builds an AudioSpectrumInstance
 * directly, without the subclass.
 */
package com.tuya.smart.audiospectrum.api;

import android.content.Context;
import android.media.MediaPlayer;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.audiospectrum.api.IAudioSpectrumInstance;
import com.calverex.smart.audiospectrum.api.IAudioSpectrumService;

import unnamed.AudioSpectrumInstance;

public abstract class AbsAudioSpectrumService extends MicroService implements IAudioSpectrumService {
  public AbsAudioSpectrumService() {
  }

  /** Builds a spectrum instance for the audio that args names (its path). */
  public abstract IAudioSpectrumInstance createInstance(Context context, String args);

  @Override
  public IAudioSpectrumInstance createInstanceFromPath(Context context, String path) {
    return createInstance(context, path);
  }

  @Override
  public IAudioSpectrumInstance createInstanceFromPlayer(Context context, MediaPlayer mediaPlayer) {
    // Creation from a player is fixed here, so overriding createInstance in a subclass does not
    // affect it.
    return new AudioSpectrumInstance(context, mediaPlayer);
  }
}
