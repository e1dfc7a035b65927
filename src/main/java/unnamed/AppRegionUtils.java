package unnamed;

import android.content.Context;

import com.calverex.smart.android.network.FenriRaNetWork;

/**
 * The app's cloud region ("AY", "AZ", "EU" ...).
 */
public final class AppRegionUtils {
    private AppRegionUtils() {
    }

    public static String getRegion(Context context) {
        return FenriRaNetWork.getRegion();
    }
}
