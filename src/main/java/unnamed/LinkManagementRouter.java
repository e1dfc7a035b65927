package unnamed;

import android.content.Context;

import com.calverex.smart.android.common.utils.L;

/**
 * The opener of the gateway link (galaxy link) management page, PanelModuleApp's route
 * galaxy_link_management. The page (device_detail ElectionGatewayActivity with
 * ElectionGatewayUtils) is still out of the build, and no file sends the route, so the module
 * table doesn't give it to PanelModuleApp: the opener only logs that the page is missing.
 */
public final class LinkManagementRouter {

    public static final LinkManagementRouter INSTANCE = new LinkManagementRouter();

    private LinkManagementRouter() {
    }

    public void openLinkManagement(Context context) {
        L.w("LinkManagementRouter", "the gateway link management page is not in the build");
    }
}
