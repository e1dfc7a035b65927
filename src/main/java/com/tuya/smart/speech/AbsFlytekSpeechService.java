/*
 * Declares an abstract MicroService type that adds no members of its own.
 */
package com.tuya.smart.speech;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsFlytekSpeechService extends MicroService {

}
