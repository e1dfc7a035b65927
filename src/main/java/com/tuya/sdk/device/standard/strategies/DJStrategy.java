/*
 * Singleton strategy whose convert passes everything to DefaultStrategy, so it builds exactly the
 * same map.
 */
package com.tuya.sdk.device.standard.strategies;

import java.util.Map;

public class DJStrategy extends DefaultStrategy {

    private static volatile DJStrategy djStrategy = null;

    public static IFunctionStrategy getInstance() {
        if (djStrategy == null) {
            // Locks on DefaultStrategy.class, the same monitor that DefaultStrategy.getInstance
            // uses.
            synchronized (DefaultStrategy.class) {
                if (djStrategy == null) {
                    djStrategy = new DJStrategy();
                }
            }
        }
        return djStrategy;
    }

    @Override
    public Map<String, Object> convert(String codeName, Object value, String strategyValue) {
        return super.convert(codeName, value, strategyValue);
    }
}
