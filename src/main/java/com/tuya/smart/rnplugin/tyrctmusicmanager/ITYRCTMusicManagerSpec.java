/*
 * Empty interface with no members, implemented by the music module.
 */
package com.tuya.smart.rnplugin.tyrctmusicmanager;

public interface ITYRCTMusicManagerSpec {
}
