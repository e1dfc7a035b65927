/*
 * Shows and writes one camera's siren settings: its volume, its duration and, as text only, its
 * sound. A camera device manager is built and started in the constructor. Every getter asks that
 * manager or its data point schema afresh on each call, so nothing is cached here. Each setter
 * sends its value through `publish`, which keeps the view's loading indicator up until the write's
 * callback arrives. `onDestroy` releases the manager before the base presenter.
 */
package unnamed;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.android.device.bean.ValueSchemaBean;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.utils.ToastUtil;
import com.tuya.smart.camera.R;
import com.tuya.smart.ipc.panelmore.view.ICameraLoadView;

/**
 * The siren page's presenter: the siren's volume ("ipc_siren_volume") and duration ("ipc_siren_duration")
 * within their schemas' limits, step and unit, and its sound ("siren_sound"); a released slider is
 * written to the camera (the fail toast when the camera refuses it).
 */
public class CameraSirenAdjustPresenter extends BasePresenter {
    static final String DP_VOLUME = "ipc_siren_volume";
    static final String DP_DURATION = "ipc_siren_duration";
    static final String DP_SOUND = "siren_sound";

    private final Context context;
    private final ICameraLoadView view;
    private final MqttIPCCameraDeviceManager camera;

    public CameraSirenAdjustPresenter(Context context, String devId, ICameraLoadView view) {
        super(context);
        this.context = context;
        this.view = view;
        // All of the listener's callbacks are empty, so device or data point changes are never
        // pushed to the view. The view sees a new value only when it calls a getter again.
        this.camera = new MqttIPCCameraDeviceManager(devId, this, 0, new OnDeviceChangedListener() {
            @Override
            public void onDeviceInfoUpdate() {
            }

            @Override
            public void onDeviceStatusChanged(boolean isOnLine) {
            }

            @Override
            public void onDeviceNetworkStatusChanged(boolean status) {
            }

            @Override
            public void onDeviceRemoved() {
            }

            @Override
            public void onDeviceDpUpdate(String dps) {
            }
        });
        // `init` runs inside the constructor, so the manager has been started before any getter or
        // setter can be called.
        camera.init();
    }

    /**
     * Returns null while the manager has no data point operator. `range`, `step` and `unit` each
     * handle that null with their own fallback.
     */
    private ValueSchemaBean schema(String dpCode) {
        IThingIPCDpHelper helper = camera.getDpOperator();
        return helper == null ? null : helper.getSchemaProperty(dpCode, ValueSchemaBean.class);
    }

    /**
     * Converts the raw value whatever its type. A `Number` is truncated, so 12.7 becomes 12. Text
     * is parsed, so "30" becomes 30. Null, or text such as "30s", gives 0, so a result of 0 can
     * also mean the value is unknown.
     */
    private int intValue(String dpCode) {
        Object value = camera.queryValueByDPCode(dpCode, Object.class);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? 0 : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int[] range(String dpCode) {
        ValueSchemaBean schema = schema(dpCode);
        // Builds a new two-element array `{min, max}` on every call. Without a schema it falls
        // back to `{0, 100}`.
        return schema == null ? new int[]{0, 100} : new int[]{schema.getMin(), schema.getMax()};
    }

    private int step(String dpCode) {
        ValueSchemaBean schema = schema(dpCode);
        // A schema step of 0 or below is raised to 1, so a slider never gets a zero or negative
        // step.
        return schema == null ? 1 : Math.max(1, schema.getStep());
    }

    private String unit(String dpCode) {
        ValueSchemaBean schema = schema(dpCode);
        // Null can mean either that there is no schema or that the schema names no unit.
        return schema == null ? null : schema.getUnit();
    }

    private void publish(String dpCode, int value) {
        // Loading is shown before the write, and each callback hides it again. A failure also
        // shows the shared "fail" toast. A success changes nothing locally, so later getters
        // return whatever the manager then reports.
        view.showLoading();
        camera.publishDps(dpCode, value, new IPublishDpsCallback() {
            @Override
            public void onSuccess() {
                view.hideLoading();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                view.hideLoading();
                ToastUtil.showToast(context, R.string.fail);
            }
        });
    }

    public boolean isSirenSoundSupported() {
        return camera.querySupportByDPCode(DP_SOUND);
    }

    public boolean isSirenVolumeSupported() {
        return camera.querySupportByDPCode(DP_VOLUME);
    }

    public boolean isSirenDurationSupported() {
        return camera.querySupportByDPCode(DP_DURATION);
    }

    public String getSirenSound() {
        Object sound = camera.queryValueByDPCode(DP_SOUND, Object.class);
        // The raw value is turned into text and is not checked against any schema. Null means the
        // camera has not reported a sound.
        return sound == null ? null : String.valueOf(sound);
    }

    public int getSirenVolume() {
        return intValue(DP_VOLUME);
    }

    public int[] getSirenVolumeRange() {
        return range(DP_VOLUME);
    }

    public int getSirenVolumeStep() {
        return step(DP_VOLUME);
    }

    public String getSirenVolumeUnit() {
        return unit(DP_VOLUME);
    }

    public void setSirenVolume(int volume) {
        // The volume is sent exactly as given; it is not clamped to the range or snapped to the
        // step here.
        publish(DP_VOLUME, volume);
    }

    public int getSirenDuration() {
        return intValue(DP_DURATION);
    }

    public int[] getSirenDurationRange() {
        return range(DP_DURATION);
    }

    public int getSirenDurationStep() {
        return step(DP_DURATION);
    }

    public String getSirenDurationUnit() {
        return unit(DP_DURATION);
    }

    public void setSirenDuration(int seconds) {
        // The seconds are sent unchecked, as with the volume.
        publish(DP_DURATION, seconds);
    }

    @Override
    public void onDestroy() {
        // The manager is released first, and then the base presenter is torn down.
        camera.onDestroy();
        super.onDestroy();
    }
}
