package com.calverex.smart.plugin.tunilocationmanager.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A picked place's coordinate as a mini app gets it: rounded to six decimals (about 0.1 m).
 */
public final class LocationConvert {

    private LocationConvert() {
    }

    public static double convertCoordinate(double degrees) {
        return BigDecimal.valueOf(degrees).setScale(6, RoundingMode.HALF_UP).doubleValue();
    }
}
