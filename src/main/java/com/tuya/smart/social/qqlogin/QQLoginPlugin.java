/*
 * Registers a QQLoginDelegate with the plugin host as the service behind ITuyaQQLoginPlugin.
 */
package com.tuya.smart.social.qqlogin;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.sociallogin_api.ITuyaQQLoginPlugin;

import unnamed.PluginHost;
import unnamed.QQLoginDelegate;

public class QQLoginPlugin extends PluginHost.Plugin{

        QQLoginDelegate qqLogin;

        public QQLoginPlugin() {
            super();
            AppMethodBeat.i(5173);
            // The delegate is built once per plugin instance, and that instance is what
            // registerServices hands to addService.
            qqLogin = new QQLoginDelegate();
            AppMethodBeat.o(5173);
        }


        @Override
        public void registerServices() {
            AppMethodBeat.i(5174);
            addService(ITuyaQQLoginPlugin.class, qqLogin);
            AppMethodBeat.o(5174);
        }

}
