/*
 * Empty interface for events of the light scene generation plugin.
 */
package com.calverex.smart.plugin.tunilightscenegeneratemanager;

public interface ITUNILightSceneGenerateManagerEvent {
}
