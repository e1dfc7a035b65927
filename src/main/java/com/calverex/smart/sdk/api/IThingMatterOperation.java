package com.calverex.smart.sdk.api;

/** Operations on the Matter devices of one fabric. No caller uses a member of it yet. */
public interface IThingMatterOperation {
}
