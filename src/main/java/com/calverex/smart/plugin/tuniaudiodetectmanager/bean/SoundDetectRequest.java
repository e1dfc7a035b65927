package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

/**
 * A mini app's request to detect sound (the plug-in's detect call takes it and does nothing with it).
 */
public class SoundDetectRequest {
}
