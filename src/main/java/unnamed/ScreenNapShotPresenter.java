package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.utils.ToastUtil;
import com.tuya.smart.camera.R;
import com.tuya.smart.ipc.panelmore.bean.CameraMotionDesignatedScreenBean;
import com.tuya.smart.ipc.panelmore.view.IScreenNapShotView;

/**
 * The older single-area page's presenter (CameraScreenNapShotActivity): one motion detection rectangle over the
 * camera's last snapshot (thing_camera.jpg in its snapshot folder). The rectangle is the data point "motion_area"
 * that the newest detection model reads, a JSON {"num":1,"region0":{"x","y","xlen","ylen"}} in percent of the
 * picture (CameraMotionDesignatedScreenBean). The page is landscape and full screen, so the picture fills the
 * display: percent and pixels convert on the display's size. A camera with no area starts with the middle half.
 * Save writes the rectangle and closes the page once the camera took it; a refused write shows the fail toast.
 */
public class ScreenNapShotPresenter extends BasePresenter {
    public static final String DP_MOTION_AREA = "motion_area";

    private final Context context;
    private final IScreenNapShotView view;
    private final MqttIPCCameraDeviceManager camera;
    private int left;
    private int top;
    private int right;
    private int bottom;

    public ScreenNapShotPresenter(Context context, String devId, IScreenNapShotView view) {
        super(context);
        this.context = context;
        this.view = view;
        this.camera = new MqttIPCCameraDeviceManager(devId, this);
        camera.init();
        Bitmap snapshot = BitmapFactory.decodeFile(IPCCameraUtils.getSnapshotDir(devId) + "thing_camera.jpg");
        if (snapshot != null) {
            view.showScreenshot(snapshot);
        }
        CameraMotionDesignatedScreenBean.Region region = readRegion();
        int width = width();
        int height = height();
        left = Math.round(region.getX() * width / 100f);
        top = Math.round(region.getY() * height / 100f);
        right = Math.round((region.getX() + region.getXlen()) * width / 100f);
        bottom = Math.round((region.getY() + region.getYlen()) * height / 100f);
        view.setCropRegion(left, top, right, bottom);
    }

    /** The camera's rectangle, or the middle half of the picture when it has none. */
    private CameraMotionDesignatedScreenBean.Region readRegion() {
        Object value = camera.queryValueByDPCode(DP_MOTION_AREA, Object.class);
        CameraMotionDesignatedScreenBean bean = null;
        try {
            bean = value == null ? null : JSON.parseObject(String.valueOf(value), CameraMotionDesignatedScreenBean.class);
        } catch (RuntimeException e) {
            bean = null;
        }
        if (bean != null && bean.getRegion0() != null && bean.getRegion0().getXlen() > 0 && bean.getRegion0().getYlen() > 0) {
            return bean.getRegion0();
        }
        CameraMotionDesignatedScreenBean.Region region = new CameraMotionDesignatedScreenBean.Region();
        region.setX(25);
        region.setY(25);
        region.setXlen(50);
        region.setYlen(50);
        return region;
    }

    private int width() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max(1, Math.max(metrics.widthPixels, metrics.heightPixels));
    }

    private int height() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max(1, Math.min(metrics.widthPixels, metrics.heightPixels));
    }

    /** The drag ended: the rectangle's corners in any order. */
    public void onDragEnd(int x1, int y1, int x2, int y2) {
        left = Math.min(x1, x2);
        right = Math.max(x1, x2);
        top = Math.min(y1, y2);
        bottom = Math.max(y1, y2);
    }

    /** The rectangle as the data point carries it, in whole percent of the picture. */
    public String regionJson() {
        int width = width();
        int height = height();
        CameraMotionDesignatedScreenBean.Region region = new CameraMotionDesignatedScreenBean.Region();
        region.setX(clamp(Math.round(left * 100f / width)));
        region.setY(clamp(Math.round(top * 100f / height)));
        region.setXlen(clamp(Math.round((right - left) * 100f / width)));
        region.setYlen(clamp(Math.round((bottom - top) * 100f / height)));
        CameraMotionDesignatedScreenBean bean = new CameraMotionDesignatedScreenBean();
        bean.setNum(1);
        bean.setRegion0(region);
        return JSON.toJSONString(bean);
    }

    private static int clamp(int percent) {
        return Math.max(0, Math.min(100, percent));
    }

    /** Writes the rectangle; the page closes once the camera took it. */
    public void saveScreenshot() {
        camera.publishDps(DP_MOTION_AREA, regionJson(), new IPublishDpsCallback() {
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
