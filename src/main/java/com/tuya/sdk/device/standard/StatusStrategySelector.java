/*
 * Picks the strategy for a status schema entry by passing its strategy code straight to
 * StrategyMapping, so an unknown code gives null and a null code throws.
 */
package com.tuya.sdk.device.standard;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.device.standard.strategies.IFunctionStrategy;

public class StatusStrategySelector {

    private static final String TAG = "Standard-StatusStrategySelector";


    public static IFunctionStrategy selectStatusStrategy(String strategyCode) {
        AppMethodBeat.i(38080);
        IFunctionStrategy strategy = StrategyMapping.strategyCodeToStrategy(strategyCode);
        AppMethodBeat.o(38080);
        return strategy;
    }
}
