/*
 * Resolves a strategy code to a shared strategy instance for both FunctionStrategySelector and
 * StatusStrategySelector.
 */
package com.tuya.sdk.device.standard;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.device.standard.strategies.DJStrategy;
import com.tuya.sdk.device.standard.strategies.DefaultStrategy;
import com.tuya.sdk.device.standard.strategies.EnumStrategy;
import com.tuya.sdk.device.standard.strategies.IFunctionStrategy;
import com.calverex.smart.android.common.utils.L;

public class StrategyMapping {
    private static final String TAG = "Standard-StrategyMapping";
    public static IFunctionStrategy strategyCodeToStrategy(String code) {
        AppMethodBeat.i(38087);
        IFunctionStrategy strategy = null;
        L.d(TAG, "strategyCode: " + code);
        // Switching on a String throws NullPointerException for a null code. The DJ-style cases
        // use string literals equal to the StrategyCode constants, so a change to one of those
        // constants leaves these cases unchanged.
        switch (code) {
            case StrategyCode.STRATEGY_ENUM:
                strategy = EnumStrategy.getInstance();
                break;
            case StrategyCode.STRATEGY_DEFAULT:
                strategy = DefaultStrategy.getInstance();
                break;
            case "dj_v2_scene_alg":
            case "dj_v2_contr_alg":
            case "dj_v1_hsv_alg":
            case "dj_v1_scene_alg":
            case "cz_timer1_alg":
            case "cz_timer2_alg":
            case "dj_v2_color_alg":
            case "dj_v2_music_alg":
                strategy = DJStrategy.getInstance();
                break;
            // An unmatched code is only logged, and the method returns null, which callers must
            // handle.
            default:
                L.e(TAG, code + " have no match strategy !");
                break;
        }
        AppMethodBeat.o(38087);
        return strategy;
    }
}
