/*
 * Backs a display adjust page with three camera value settings read and written through one device
 * manager. Each setting's getters take limits, step and unit from the data point's value schema
 * and the current value from the manager, falling back to defaults when no schema is found; each
 * setter publishes the value and drives the page's loading indicator. The manager is built and
 * started in the constructor and released through onDestroy.
 */
package unnamed;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.android.device.bean.ValueSchemaBean;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.utils.ToastUtil;
import com.tuya.smart.camera.R;
import com.tuya.smart.ipc.panelmore.view.ICameraLoadView;

/**
 * The display adjust page's presenter: the camera's brightness, contrast and sharpness ("ipc_bright",
 * "ipc_contrast", "ipc_sharp", value data points), each with its schema's limits, step and unit; a
 * moved slider is written to the camera, and a refused write shows the fail toast.
 */
public class DisplayAdjustPresenter extends BasePresenter {
    static final String DP_BRIGHT = "ipc_bright";
    static final String DP_CONTRAST = "ipc_contrast";
    static final String DP_SHARP = "ipc_sharp";

    private final Context context;
    private final ICameraLoadView view;
    private final MqttIPCCameraDeviceManager camera;

    public DisplayAdjustPresenter(Context context, String devId, ICameraLoadView view) {
        super(context);
        this.context = context;
        this.view = view;
        this.camera = new MqttIPCCameraDeviceManager(devId, this);
        camera.init();
    }

    private ValueSchemaBean schema(String dpCode) {
        // The helper may be null, so each schema lookup below falls back to defaults.
        IThingIPCDpHelper helper = camera.getDpOperator();
        return helper == null ? null : helper.getSchemaProperty(dpCode, ValueSchemaBean.class);
    }

    private int[] limits(String dpCode) {
        ValueSchemaBean schema = schema(dpCode);
        // Returned as {min, max}; without a schema the range is 0 to 100.
        return schema == null ? new int[]{0, 100} : new int[]{schema.getMin(), schema.getMax()};
    }

    private int step(String dpCode) {
        ValueSchemaBean schema = schema(dpCode);
        // Clamped to at least 1, so a zero or negative schema step still moves a slider; no schema
        // gives 1.
        return schema == null ? 1 : Math.max(1, schema.getStep());
    }

    private String unit(String dpCode) {
        ValueSchemaBean schema = schema(dpCode);
        return schema == null ? null : schema.getUnit();
    }

    private int value(String dpCode) {
        // Values may come as numbers or as text: 42 or "42" give 42, while null or text such as
        // "auto" give 0.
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

    private void publish(String dpCode, int value) {
        // Loading shows before the write and hides on either outcome; only a failure adds the
        // toast.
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

    /**
     * Lets the page skip a setting the camera doesn't report as supported.
     */
    public boolean isBrightnessSupported() {
        return camera.querySupportByDPCode(DP_BRIGHT);
    }

    public int[] getBrightnessLimits() {
        return limits(DP_BRIGHT);
    }

    public int getBrightness() {
        return value(DP_BRIGHT);
    }

    public int getBrightnessStep() {
        return step(DP_BRIGHT);
    }

    public String getBrightnessUnit() {
        return unit(DP_BRIGHT);
    }

    /**
     * The value is sent as given; applying the limits and step is left to the page.
     */
    public void setBrightness(int value) {
        publish(DP_BRIGHT, value);
    }

    public boolean isContrastSupported() {
        return camera.querySupportByDPCode(DP_CONTRAST);
    }

    public int[] getContrastLimits() {
        return limits(DP_CONTRAST);
    }

    public int getContrast() {
        return value(DP_CONTRAST);
    }

    public int getContrastStep() {
        return step(DP_CONTRAST);
    }

    public String getContrastUnit() {
        return unit(DP_CONTRAST);
    }

    /**
     * Contrast works as brightness does, on its own data point.
     */
    public void setContrast(int value) {
        publish(DP_CONTRAST, value);
    }

    public boolean isSharpnessSupported() {
        return camera.querySupportByDPCode(DP_SHARP);
    }

    public int[] getSharpnessLimits() {
        return limits(DP_SHARP);
    }

    public int getSharpness() {
        return value(DP_SHARP);
    }

    public int getSharpnessStep() {
        return step(DP_SHARP);
    }

    public String getSharpnessUnit() {
        return unit(DP_SHARP);
    }

    /**
     * Sharpness works as brightness does, on its own data point.
     */
    public void setSharpness(int value) {
        publish(DP_SHARP, value);
    }

    @Override
    public void onDestroy() {
        // Releases the camera manager before the base presenter's teardown.
        camera.onDestroy();
        super.onDestroy();
    }
}
