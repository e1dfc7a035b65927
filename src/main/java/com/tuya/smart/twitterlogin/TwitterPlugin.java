/*
 * Registers one TwitterPluginApi instance, created once when the class loads, as the
 * implementation of ITuyaTwitterLoginPlugin when the plugin framework calls initPlugin.
 */
package com.tuya.smart.twitterlogin;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.sociallogin_api.ITuyaTwitterLoginPlugin;

import unnamed.PluginProvider;
import unnamed.TwitterPluginApi;

public class TwitterPlugin extends PluginProvider.Base {

    private static final TwitterPluginApi plugin;

    static {
        AppMethodBeat.i(71489);
        plugin = new TwitterPluginApi();
        AppMethodBeat.o(71489);
    }

    @Override
    public void initPlugin() {
        AppMethodBeat.i(71488);
        // Repeated calls register the same shared instance.
        register(ITuyaTwitterLoginPlugin.class, plugin);
        AppMethodBeat.o(71488);
    }
}
