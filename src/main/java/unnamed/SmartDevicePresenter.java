package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.panel_webview.view.ISmartDeviceView;

/**
 * The presenter of a device's web panel (route panel_h5): it titles the page with the device's
 * name, and its menu opens the device's "more" page (route panelMore).
 */
public class SmartDevicePresenter {
    private Activity activity;
    private final String devId;

    public SmartDevicePresenter(Activity activity, ISmartDeviceView view) {
        this.activity = activity;
        this.devId = activity.getIntent().getStringExtra("devId");
        DeviceBean deviceBean = devId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            view.updateTitle(deviceBean.getName());
        }
    }

    public void onMenuClick(Activity activity) {
        if (devId == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("extra_panel_dev_id", devId);
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "panelMore").putExtras(bundle));
    }

    public void onDestroy() {
        activity = null;
    }
}
