package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;

/**
 * Opens a device's firmware upgrade page (written from its caller, the older OTABaseCheckManager): the
 * route update_firmware with the device's id and the page's night look, as OtaCallerService.startOta asks it.
 */
public final class OtaNavigator {
    private OtaNavigator() {
    }

    public static void openUpgradePage(Context context, String devId, boolean isNight) {
        Bundle bundle = new Bundle();
        bundle.putString("devId", devId);
        bundle.putBoolean("isNight", isNight);
        UrlBuilder request = new UrlBuilder(context, "update_firmware");
        request.putExtras(bundle);
        UrlRouter.execute(request);
    }
}
