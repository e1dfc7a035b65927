/*
 * Declares no methods, so it serves only as a type to reference.
 */
package com.tuya.smart.pods.tts;

public interface ITuyaTtsService {

}
