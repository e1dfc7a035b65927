package com.calverex.smart.sdk.api;

/** A Matter device of the home, made for one fabric. No caller uses a member of it yet. */
public interface IThingMatterDevice {
}
