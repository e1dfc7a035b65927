package com.tuya.smart.speech;

import unnamed.BaseService;

/**
 * Base service for the Flytek speech backend. It declares no members of its own.
 */
public abstract class AbsFlytekSpeechService extends BaseService {

}
