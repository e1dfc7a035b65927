package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.calverex.smart.ipc.panelmore.contract.CameraMultiScreenNapShotContract;
import com.tuya.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean;

import java.util.List;

/**
 * The privacy zone drawing page's presenter (CameraPrivacyZoneSettingActivity): the camera's privacy zones over
 * its snapshot, the data point "privacy_zone_area" (the code names none for them; this code is the presenter's
 * own, beside the privacy zone page's "privacy_zone_switch"). A new zone is the default square.
 */
public class CameraMultiScreenNapShotPresenter extends AreaSnapshotPresenter {
    public static final String DP_PRIVACY_ZONE_AREA = "privacy_zone_area";

    public CameraMultiScreenNapShotPresenter(Context context, String devId, CameraMultiScreenNapShotContract.View view) {
        super(context, devId, view, DP_PRIVACY_ZONE_AREA);
    }

    @Override
    protected void showSnapshot(Bitmap bitmap) {
        view.showNapShot(bitmap);
    }

    @Override
    protected void showAreas(List<CameraPolygonDetectionAreaBean> areas) {
        view.showAreas(areas);
    }

    @Override
    protected void setEditControlsVisible(boolean visible) {
        view.setAreaControlsVisible(visible);
    }
}
