package unnamed;

import android.app.Activity;

import com.calverex.smart.panel.base.presenter.ThingRCTSmartPanelPresenter;

/** The React Native panel's presenter of a mesh gateway: its panel starts as a device's does. */
public class MeshGatewayPresenter extends ThingRCTSmartPanelPresenter {

    public MeshGatewayPresenter(Activity activity, String devId) {
        super(activity, null, devId, -1);
    }
}
