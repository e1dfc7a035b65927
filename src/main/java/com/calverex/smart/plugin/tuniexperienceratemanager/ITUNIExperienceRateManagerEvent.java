/*
 * Empty interface for the experience-rate plugin's events; it declares no members.
 */
package com.calverex.smart.plugin.tuniexperienceratemanager;

public interface ITUNIExperienceRateManagerEvent {
}
