package com.tuya.smart.speech.api;

import com.calverex.smart.api.service.MicroService;

/**
 * 谷歌语音识别
 */
public abstract class AbsGoogleSpeechService extends MicroService {
}
