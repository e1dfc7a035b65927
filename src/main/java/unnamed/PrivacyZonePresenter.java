/*
 * Adds to the switch presenter's rows for the privacy_zone_switch data point. While that switch
 * reads as true and the device supports the zone area point, one clickable zone row follows the
 * switch rows. A tap on that row's id opens the zone setting page for this device.
 */
package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.ipc.panelmore.activity.CameraPrivacyZoneSettingActivity;

import java.util.List;

/**
 * The privacy zone page's presenter: the camera's "privacy_zone_switch" data point and, while it is on, the
 * zones' row (where the camera has "privacy_zone_area"), whose tap opens the zone drawing page.
 */
public class PrivacyZonePresenter extends SwitchDpPresenter {
    private final IBaseListView view;
    private final String devId;

    public PrivacyZonePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "privacy_zone_switch", CameraStringIds.ipc_privacy_zone_set);
        this.view = view;
        this.devId = devId;
    }

    @Override
    protected List<IDisplayableItem> rows() {
        List<IDisplayableItem> rows = super.rows();
        // An empty list means the base built no rows, so no zone row is added either.
        // String.valueOf makes null "null", which parses as false, so only a value whose text is
        // "true" in any case shows the row.
        if (!rows.isEmpty() && Boolean.parseBoolean(String.valueOf(value("privacy_zone_switch")))
                && isSupport(CameraMultiScreenNapShotPresenter.DP_PRIVACY_ZONE_AREA)) {
            rows.add(DelegateUtil.generateClickItem(CameraMultiScreenNapShotPresenter.DP_PRIVACY_ZONE_AREA,
                    context.getString(StringRes5.ipc_multiple_privacy_zone), "", NormaItem.LOCATE.MIDDLE, true));
        }
        return rows;
    }

    @Override
    public void onItemClick(String id) {
        // Taps on any other id are ignored here.
        if (CameraMultiScreenNapShotPresenter.DP_PRIVACY_ZONE_AREA.equals(id)) {
            // The view and device id kept by the constructor are used here to build and open the
            // zone page's intent.
            view.gotoActivity(CameraPrivacyZoneSettingActivity.Companion.createIntent(devId, context));
        }
    }
}
