package unnamed;

import android.content.Context;

import com.calverex.smart.device_detail.utils.ElectionGatewayUtils;

/**
 * The opener of the gateway link (galaxy link) management page, PanelModuleApp's route
 * galaxy_link_management: the home's only gateway opens its panel, several open the gateway link
 * page to choose one (ElectionGatewayUtils).
 */
public final class LinkManagementRouter {

    public static final LinkManagementRouter INSTANCE = new LinkManagementRouter();

    private LinkManagementRouter() {
    }

    public void openLinkManagement(Context context) {
        ElectionGatewayUtils.INSTANCE.openElectionGateway(context);
    }
}
