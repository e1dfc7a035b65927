package com.calverex.smart.plugin.tunilightmanager;

/**
 * Empty specification interface; the overridden methods in TUNILightManager are not declared here.
 */
public interface ITUNILightManagerSpec {
}
