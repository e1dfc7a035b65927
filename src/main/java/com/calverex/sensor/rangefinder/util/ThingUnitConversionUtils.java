package com.calverex.sensor.rangefinder.util;

import com.calverex.sensor.rangefinder.core.ThingMeasurementUnit;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Converts a length between the rangefinder's units, to three decimals. */
public final class ThingUnitConversionUtils {
    private ThingUnitConversionUtils() {}

    /** The value in the unit "from" given in the unit "to"; an unknown unit leaves the value as is. */
    public static float convert(String from, String to, float value) {
        ThingMeasurementUnit source = ThingMeasurementUnit.of(from);
        ThingMeasurementUnit target = ThingMeasurementUnit.of(to);
        if (source == null || target == null || source == target) {
            return value;
        }
        double converted = value * source.getMeters() / target.getMeters();
        return new BigDecimal(converted).setScale(3, RoundingMode.HALF_UP).floatValue();
    }
}
