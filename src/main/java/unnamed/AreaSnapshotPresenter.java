package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.ipc.panelmore.contract.CameraMultiScreenNapShotContract;
import com.calverex.smart.utils.ToastUtil;
import com.tuya.smart.camera.R;
import com.tuya.smart.ipc.panelmore.bean.CameraMotionRegionBean;
import com.tuya.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared part of the snapshot pages that draw areas over the camera's last snapshot (thing_camera.jpg in
 * its snapshot folder, the file the panel keeps): the areas are one data point of the camera, a JSON list of
 * the regions as CameraMotionRegionBean writes them (ispoly, points in percent of the picture). A camera with
 * no areas starts with one default area. Save writes the areas and closes the page once the camera took them;
 * a refused write shows the fail toast. Each page names the view's members its own way (the hooks below).
 */
public abstract class AreaSnapshotPresenter extends BasePresenter {

    private final Context context;
    protected final CameraMultiScreenNapShotContract.View view;
    private final MqttIPCCameraDeviceManager camera;
    private final String dpCode;
    private final List<CameraPolygonDetectionAreaBean> areas = new ArrayList<>();
    private int width;
    private int height;

    protected AreaSnapshotPresenter(Context context, String devId, CameraMultiScreenNapShotContract.View view, String dpCode) {
        super(context);
        this.context = context;
        this.view = view;
        this.dpCode = dpCode;
        this.camera = new MqttIPCCameraDeviceManager(devId, this);
        camera.init();
        showSnapshot(BitmapFactory.decodeFile(IPCCameraUtils.getSnapshotDir(devId) + "thing_camera.jpg"));
    }

    /** The page shows the snapshot. */
    protected abstract void showSnapshot(Bitmap bitmap);

    /** The page shows the areas. */
    protected abstract void showAreas(List<CameraPolygonDetectionAreaBean> areas);

    /** The page shows or hides its add and delete controls. */
    protected abstract void setEditControlsVisible(boolean visible);

    /** A new area's region: a quadrilateral unless the page draws polygons. */
    protected CameraMotionRegionBean newRegion() {
        return new CameraMotionRegionBean();
    }

    protected boolean isSupport(String code) {
        return camera.querySupportByDPCode(code);
    }

    /** The snapshot's size on screen is known: the camera's zones are laid over it. */
    public void setViewSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        this.width = width;
        this.height = height;
        areas.clear();
        Object value = camera.queryValueByDPCode(dpCode, Object.class);
        List<CameraMotionRegionBean> regions = null;
        try {
            regions = value == null ? null : JSON.parseArray(String.valueOf(value), CameraMotionRegionBean.class);
        } catch (RuntimeException e) {
            regions = null;
        }
        if (regions != null) {
            for (CameraMotionRegionBean region : regions) {
                CameraPolygonDetectionAreaBean area = CameraPolygonDetectionAreaBean.Companion.initWithSize(width, height, region);
                if (area != null) {
                    areas.add(area);
                }
            }
        }
        if (areas.isEmpty()) {
            areas.add(CameraPolygonDetectionAreaBean.Companion.initWithSize(width, height, newRegion()));
        }
        select(areas.get(0));
        setEditControlsVisible(true);
        showAreas(areas);
    }

    /** A new default zone, selected. */
    public void addArea() {
        if (width <= 0 || height <= 0) {
            return;
        }
        CameraPolygonDetectionAreaBean area = CameraPolygonDetectionAreaBean.Companion.initWithSize(width, height, newRegion());
        areas.add(area);
        select(area);
        showAreas(areas);
    }

    /** The selected zone goes; the last one left is selected. */
    public void deleteArea() {
        for (int i = areas.size() - 1; i >= 0; i--) {
            if (areas.get(i).isSelected()) {
                areas.remove(i);
            }
        }
        if (!areas.isEmpty()) {
            select(areas.get(areas.size() - 1));
        }
        showAreas(areas);
    }

    /** Writes the zones as the camera's data point; the page closes once the camera took them. */
    public void save() {
        List<CameraMotionRegionBean> regions = new ArrayList<>();
        for (CameraPolygonDetectionAreaBean area : areas) {
            regions.add(area.getCameraMotionRegionBean());
        }
        camera.publishDps(dpCode, JSON.toJSONString(regions), new IPublishDpsCallback() {
            @Override
            public void onSuccess() {
                view.finish();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                ToastUtil.showToast(context, R.string.fail);
            }
        });
    }

    private void select(CameraPolygonDetectionAreaBean selected) {
        for (CameraPolygonDetectionAreaBean area : areas) {
            area.setSelected(area == selected);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    @Override
    public void onDestroy() {
        camera.onDestroy();
        super.onDestroy();
    }
}
