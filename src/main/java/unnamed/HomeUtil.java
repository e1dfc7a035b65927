package unnamed;

import com.calverex.smart.thingpackconfig.PackConfig;

/**
 * Home page switches from the pack config.
 */
public class HomeUtil {
    public static boolean isDashboardSupported() {
        return PackConfig.getBoolean("is_dashboard_support", false);
    }
}
