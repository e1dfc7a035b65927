package com.tuya.smart.rnplugin.tyrctaudiospectrumanager;

/**
 * Declares no methods, so implementing it adds no obligations; it serves only as a type marker
 * (like the other RN plug-ins' specs).
 */
public interface ITYRCTAudioSpectruManagerSpec {
}
