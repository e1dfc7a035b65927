package com.tuya.smart.sociallogin_api;

/**
 * The Amazon sign-in plug-in that the older social sign-in module registers (AmazonPlugin); callers
 * look it up by this interface.
 */
public interface ITuyaAmazonLoginPlugin {
}
