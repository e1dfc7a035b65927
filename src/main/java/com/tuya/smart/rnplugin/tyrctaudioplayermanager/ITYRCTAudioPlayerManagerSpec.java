/*
 * Declares an empty interface that TYRCTAudioPlayerManager implements; it adds no methods or
 * constants to that module.
 */
package com.tuya.smart.rnplugin.tyrctaudioplayermanager;

public interface ITYRCTAudioPlayerManagerSpec {
}
