package com.tuya.sdk.log;

import android.app.Application;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.log.IThingLogPlugin;
import com.calverex.smart.interior.log.IThingLogPlugin;

/**
 * Holds a single log SDK instance and the log plugin; both are built once in the
 * constructor, so every lookup of the registered service gets that same object.
 */
public class LogPlugin extends PluginManager.HolderPlugin {
    private IThingLogPlugin mPlugin;
    private TuyaLogSdk mSdk;
    public LogPlugin(){
        AppMethodBeat.i(33348);
        mSdk=new TuyaLogSdk();
        mPlugin=new TuyaLogPlugin();
        AppMethodBeat.o(33348);
    }

    @Override
    public void dependency() {

    }

    @Override
    public void configure() {
        AppMethodBeat.i(33349);
        // The service is registered only during configure, so it cannot be looked up through the
        // plugin manager before this phase runs.
        registerService(IThingLogPlugin.class,mPlugin);
        AppMethodBeat.o(33349);
    }

    @Override
    public void execute() {

    }

    @Override
    public void initApplication(Application app) {

    }
}
