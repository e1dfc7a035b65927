package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.calverex.smart.ipc.panelmore.contract.CameraMultiScreenNapShotContract;
import com.tuya.smart.ipc.panelmore.bean.CameraMotionRegionBean;
import com.tuya.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean;

import java.util.List;

/**
 * The detection areas page's presenter (CameraMultiScreenNapShotActivity): the camera's motion detection areas
 * over its snapshot, the data point "multi_motion_area" that the newest detection model reads for a camera with
 * "ipc_polygon_switch" or "ipc_detection_area". A new area is the default polygon where the camera has
 * "ipc_polygon_switch", else the default square.
 */
public class MultiScreenNapShotPresenter extends AreaSnapshotPresenter {
    public static final String DP_MULTI_MOTION_AREA = "multi_motion_area";

    public MultiScreenNapShotPresenter(Context context, String devId, CameraMultiScreenNapShotContract.View view) {
        super(context, devId, view, DP_MULTI_MOTION_AREA);
    }

    @Override
    protected CameraMotionRegionBean newRegion() {
        CameraMotionRegionBean region = new CameraMotionRegionBean();
        region.setIspoly(isSupport("ipc_polygon_switch") ? 1 : 0);
        return region;
    }

    public void saveAreas() {
        save();
    }

    @Override
    protected void showSnapshot(Bitmap bitmap) {
        view.showSnapshot(bitmap);
    }

    @Override
    protected void showAreas(List<CameraPolygonDetectionAreaBean> areas) {
        view.updateAreaList(areas);
    }

    @Override
    protected void setEditControlsVisible(boolean visible) {
        view.setEditButtonsVisible(visible);
    }
}
