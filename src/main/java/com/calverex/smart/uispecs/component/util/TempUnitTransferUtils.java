/*
 * Converts temperatures between Celsius and Fahrenheit, including string values stored as integers
 * scaled by a power of ten.
 */
package com.calverex.smart.uispecs.component.util;

import android.text.TextUtils;

import java.math.BigDecimal;

public class TempUnitTransferUtils {
    public static float celsiusToFahrenheit(float c) {
        // BigDecimal(1.8d) holds the exact binary value of the double, and the result is narrowed
        // to float.
        return new BigDecimal(c).multiply(new BigDecimal(1.8d)).add(new BigDecimal(32)).floatValue();
    }

    public static float fahrenheitToCelsius(float f) {
        // The quotient is cut to 5 decimal places with rounding mode 3, BigDecimal's ROUND_FLOOR.
        return new BigDecimal(f).subtract(new BigDecimal(32)).divide(new BigDecimal(1.8d), 5, 3).floatValue();
    }

    /**
     * value is the reading times 10^scale, so "255" with scale 1 means 25.5. Only "celsius" or "℃"
     * count as Celsius, and any other differing source unit is treated as Fahrenheit. Conversion
     * to Fahrenheit floors at scale decimals and conversion to Celsius ceils: "20", scale 0, from
     * celsius gives 68.0, returned as "68". String.format uses the default locale's decimal mark.
     * A non-numeric value throws NumberFormatException.
     */
    public static String convertTemperatureValue(String sourceUnit, String targetUnit, String value, int scale) {
        double scaled;
        if (TextUtils.equals(sourceUnit, targetUnit)) {
            if (scale != 0) {
                return String.format("%." + scale + "f", (double) (float) (Float.valueOf(value).floatValue() / Math.pow(10.0d, scale)));
            }
            return value;
        }
        float temperature = Float.valueOf(value);
        double pow = 1.0d;
        if (scale != 0) {
            pow = Math.pow(10.0d, scale);
            temperature = (float) (Float.valueOf(value).floatValue() / pow);
        }
        if (TextUtils.equals(sourceUnit, "celsius") || TextUtils.equals(sourceUnit, "℃")) {
            scaled = Math.floor(celsiusToFahrenheit(temperature) * pow);
        } else {
            scaled = Math.ceil(fahrenheitToCelsius(temperature) * pow);
        }
        double d = scaled / pow;
        return scale == 0 ? "" + ((int) d) : String.format("%." + scale + "f", d);
    }
}
