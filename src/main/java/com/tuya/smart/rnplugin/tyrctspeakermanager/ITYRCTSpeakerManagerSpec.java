/*
 * Empty interface that TYRCTSpeakerManager implements as its module spec.
 */
package com.tuya.smart.rnplugin.tyrctspeakermanager;

public interface ITYRCTSpeakerManagerSpec{
}
