package unnamed;

import android.content.Context;

/**
 * The dialling codes (comma separated) whose accounts are asked to bind a phone rather than an
 * email. Only the China app's code is known here; elsewhere the list is empty, which the callers
 * take as "bind a phone".
 */
public final class PhoneCodeUtils {
    private PhoneCodeUtils() {
    }

    public static String getCountryCodes(Context context) {
        return CountryConfig.isChinaApp() ? "86" : "";
    }
}
