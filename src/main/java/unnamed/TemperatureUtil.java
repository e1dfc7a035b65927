package unnamed;

import com.calverex.smart.home.sdk.ThingHomeSdk;

/** The signed-in user's temperature unit (2 is Fahrenheit); with no user it throws, and callers fall back. */
public final class TemperatureUtil {
    private TemperatureUtil() {
    }

    public static boolean isFahrenheit() {
        return ThingHomeSdk.getUserInstance().getUser().getTempUnit() == 2;
    }
}
