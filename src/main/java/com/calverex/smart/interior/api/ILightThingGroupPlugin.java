package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.api.ILightThingGroupModel;

/**
 * Plugin entry point for the light group model that a light home hands its group calls to.
 */
public interface ILightThingGroupPlugin {

    ILightThingGroupModel newLightGroupModelInstance();
}
