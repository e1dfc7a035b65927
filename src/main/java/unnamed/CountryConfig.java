package unnamed;

import android.text.TextUtils;

import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.sdk.ThingBaseSdk;

/**
 * Where the country picker takes its countries from, and which country it falls back to.
 */
public final class CountryConfig {
    private CountryConfig() {
    }

    /** The app's pack ships its own country list (countryCodes.json, stored at start-up). */
    public static boolean useLocalCountryList() {
        return !TextUtils.isEmpty(FenriRaNetWork.getConfigContryCode());
    }

    /** The app serves the China region ("AY" or "SH"). */
    public static boolean isChinaApp() {
        return !ThingBaseSdk.isForeignAccount();
    }

    /** Outside China the default country is the United States. */
    public static boolean preferUsDefault() {
        return !isChinaApp();
    }
}
