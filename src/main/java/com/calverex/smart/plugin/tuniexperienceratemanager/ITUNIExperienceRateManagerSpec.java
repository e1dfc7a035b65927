/*
 * Empty interface that the experience-rate plugin implements; it declares no methods.
 */
package com.calverex.smart.plugin.tuniexperienceratemanager;

public interface ITUNIExperienceRateManagerSpec {
}
