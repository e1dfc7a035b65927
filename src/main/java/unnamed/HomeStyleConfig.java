package unnamed;

import com.calverex.smart.thingpackconfig.PackConfig;

/**
 * The home page's header style: the banner style when the pack config turns it on, else the
 * classic header.
 */
public class HomeStyleConfig {
    public static boolean useBannerStyle() {
        return PackConfig.getBoolean("is_home_banner_style", false);
    }
}
