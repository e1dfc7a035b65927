package com.tuya.smart.audiospectrum.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.audiospectrum.api.IAudioSpectrumService;

/**
 * Ties the spectrum service contract to the shared service base.
 */
public abstract class AbsAudioSpectrumService extends MicroService implements IAudioSpectrumService {
  public AbsAudioSpectrumService() {
  }
}
