/*
 * Empty spec interface that TUNILightSceneGenerateManager implements.
 */
package com.calverex.smart.plugin.tunilightscenegeneratemanager;

public interface ITUNILightSceneGenerateManagerSpec {
}
