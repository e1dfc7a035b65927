package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

/**
 * A mini app's request to publish sound gains (the plug-in's publishGains call takes it and does nothing with it).
 */
public class SoundGainsRequest {
}
