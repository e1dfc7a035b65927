/*
 * Plugin whose configure step registers an Amazon login implementation as the
 * ITuyaAmazonLoginPlugin service.
 */
package com.tuya.social.amazon;

import com.tuya.smart.sociallogin_api.ITuyaAmazonLoginPlugin;

import unnamed.AmazonLoginPlugin;
import unnamed.PluginHost;

public class AmazonPlugin extends PluginHost.Plugin {

    /**
     * Static, so every AmazonPlugin instance registers this same object.
     */
    private static final AmazonLoginPlugin amazonLoginPlugin = new AmazonLoginPlugin();

    @Override
    public void configure() {
        registerService(ITuyaAmazonLoginPlugin.class, amazonLoginPlugin);
    }
}
