package com.calverex.sdk.matter.api;

/** The Matter data model of a device; the plug-in makes none. */
public interface IMatterModel {
}
