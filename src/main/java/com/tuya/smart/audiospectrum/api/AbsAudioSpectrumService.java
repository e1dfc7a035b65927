package com.tuya.smart.audiospectrum.api;

import unnamed.BaseService;

/**
 * Ties the spectrum service contract to the shared service base.
 */
public abstract class AbsAudioSpectrumService extends BaseService implements IAudioSpectrumService {
  public AbsAudioSpectrumService() {
  }
}
