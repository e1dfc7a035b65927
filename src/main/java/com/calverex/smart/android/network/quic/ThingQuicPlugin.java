/*
 * A component service exposing QUIC support: getFenriRaQuicManager returns the FenriRaQuicManager
 * singleton and isAvailable defers to CronetInstaller; dependencies and init do nothing.
 */
package com.calverex.smart.android.network.quic;

import android.app.Application;

import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.smart.components.annotation.ThingComponentsService;

@ThingComponentsService
class ThingQuicPlugin extends AbstractComponentService implements IThingQuicPlugin {

    public ThingQuicPlugin() {}

    @Override
    public void dependencies() {

    }

    @Override
    public void init(Application application) {

    }
    @Override
    public IFenriRaQuicManager getFenriRaQuicManager(){
        // The first call constructs the singleton, which also attempts Cronet provider
        // installation.
        return FenriRaQuicManager.getInstance();
    }

    @Override
    public boolean isAvailable() {
        return CronetInstaller.isAvailable();
    }
}
