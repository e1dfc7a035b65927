package com.calverex.smart.sociallogin_api;

/**
 * LINE plugin entry point that hands out the login object.
 */
public interface IThingLineLoginPlugin {
    IThingLineLogin getLineLoginInstance();
}
