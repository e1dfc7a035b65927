package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.mode.SoundSensitivityMode;
import com.tuya.smart.camera.R;

/**
 * The sound detection sensitivity page's presenter (CameraSoundSensitivityActivity): the camera's
 * "decibel_sensitivity" data point (the code of the built DpSoundSensitivity), low or high
 * (SoundSensitivityMode) where its schema gives no range; a checked row is written.
 */
public class CameraSoundSensitivityPresenter extends EnumDpListPresenter {
    static final String DP_SOUND_SENSITIVITY = "decibel_sensitivity";

    public CameraSoundSensitivityPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, DP_SOUND_SENSITIVITY);
    }

    @Override
    protected String[] defaultValues() {
        return new String[]{SoundSensitivityMode.LOW.getDpValue(), SoundSensitivityMode.HIGH.getDpValue()};
    }

    @Override
    protected String label(String value) {
        return label(context, value);
    }

    /** A sensitivity's text: low or high, else the value itself. */
    static String label(Context context, String value) {
        if (SoundSensitivityMode.LOW.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_sound_sensitivity_low);
        } else if (SoundSensitivityMode.HIGH.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_sound_sensitivity_high);
        }
        return value;
    }
}
