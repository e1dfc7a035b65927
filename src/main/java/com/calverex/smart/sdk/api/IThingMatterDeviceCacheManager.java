package com.calverex.smart.sdk.api;

/** Keeps the home's Matter devices. No caller uses a member of it yet. */
public interface IThingMatterDeviceCacheManager {
}
