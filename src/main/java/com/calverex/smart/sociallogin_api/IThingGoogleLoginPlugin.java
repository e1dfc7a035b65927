package com.calverex.smart.sociallogin_api;

/**
 * Google plugin entry point that hands out the login object.
 */
public interface IThingGoogleLoginPlugin {

    IThingGoogleLogin getGoogleLoginInstance();
}
