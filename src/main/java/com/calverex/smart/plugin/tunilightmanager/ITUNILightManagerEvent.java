/*
 * Empty interface that declares no members to implement or call.
 */
package com.calverex.smart.plugin.tunilightmanager;

public interface ITUNILightManagerEvent {
}
