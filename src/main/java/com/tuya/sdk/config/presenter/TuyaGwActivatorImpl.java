/*
 * Hands out the gateway activation helpers: each call builds a new searcher, gateway config
 * activator or sub-device activator from the given builder and returns it through its interface
 * type, keeping no state between calls.
 */
package com.tuya.sdk.config.presenter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.home.sdk.api.ITuyaGwActivator;
import com.tuya.smart.home.sdk.api.ITuyaGwSearcher;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;

public class TuyaGwActivatorImpl implements ITuyaGwActivator {

    @Override
    public ITuyaGwSearcher newSearcher() {
        // Each method brackets its work with AppMethodBeat.i and AppMethodBeat.o using the same
        // id, so any added exit path needs the matching o call before it returns.
        AppMethodBeat.i(29990);
        TuyaGwSearchImpl tuyaGwSearch =  new TuyaGwSearchImpl();
        AppMethodBeat.o(29990);
        return tuyaGwSearch;
    }

    @Override
    public ITuyaActivator newDevActivator(TuyaGwActivatorBuilder builder) {
        AppMethodBeat.i(29991);
        TuyaGwConfigImpl ITuyaActivator =  new TuyaGwConfigImpl(builder);
        AppMethodBeat.o(29991);
        return ITuyaActivator;
    }

    @Override
    public ITuyaActivator newSubDevActivator(TuyaGwSubDevActivatorBuilder builder) {
        AppMethodBeat.i(29992);
        TuyaSubDevActivatorImpl iTuyaActivator =  new TuyaSubDevActivatorImpl(builder);
        AppMethodBeat.o(29992);
        return iTuyaActivator;
    }
}
