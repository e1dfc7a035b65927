package com.calverex.smart.plugin.tuniotamanager;

/**
 * The OTA plug-in's spec; the plug-in marks none of its calls as overriding it.
 */
public interface ITUNIOTAManagerSpec {
}
