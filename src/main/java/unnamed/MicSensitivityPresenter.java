package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;

/**
 * The microphone sensitivity page's presenter (CameraMicSensitivitySettingActivity):
 * one check row per value of the camera's "mic_sensitivity" data point (the code DpCamera
 * reads), showing the value itself, as the code gives the values no labels; a checked row is written;
 * the device sound page's row opens it.
 */
public class MicSensitivityPresenter extends EnumDpListPresenter {
    static final String DP_MIC_SENSITIVITY = "mic_sensitivity";

    public MicSensitivityPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, DP_MIC_SENSITIVITY);
    }

    @Override
    protected String[] defaultValues() {
        return new String[0];
    }

    @Override
    protected String label(String value) {
        return value;
    }
}
