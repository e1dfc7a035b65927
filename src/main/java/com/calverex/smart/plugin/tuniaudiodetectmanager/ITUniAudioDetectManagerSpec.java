package com.calverex.smart.plugin.tuniaudiodetectmanager;

/**
 * The audio detect plug-in's calls from a mini app.
 */
public interface ITUniAudioDetectManagerSpec {
}
