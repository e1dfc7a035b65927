package com.tuya.smart.speech.api;

import unnamed.BaseService;

/**
 * 谷歌语音识别
 */
public abstract class AbsGoogleSpeechService extends BaseService {
}
