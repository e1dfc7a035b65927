/*
 * Assigns the demo providers to the inherited Config fields in create(), leaves the logger null,
 * and reports debug mode unconditionally.
 */
package com.tuya.smart.litho.mist.config;

import com.tuya.smart.litho.mist.api.Config;

public class DemoConfig extends Config {
    public void create() {
        clientInfoProvider = new DemoClientInfoProvider();
        resProvider = new DemoResProvider();
        encryptProvider = new DemoEncryptProvider();
        monitor = new DemoMonitor();
        logger = null;
    }

    @Override
    public boolean isDebug() {
        return true;
    }
}
