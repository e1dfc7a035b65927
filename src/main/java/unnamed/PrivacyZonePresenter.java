package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;

/** The privacy zone page's presenter: the camera's "privacy_zone_switch" data point. */
public class PrivacyZonePresenter extends SwitchDpPresenter {

    public PrivacyZonePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "privacy_zone_switch", CameraStringIds.ipc_privacy_zone_set);
    }
}
