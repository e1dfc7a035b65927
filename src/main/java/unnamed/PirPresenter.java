/*
 * Offers the camera's PIR data point as a list of four choices. The base list presenter is given
 * the data point id, and this class supplies the values and the text shown for each.
 */
package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.mode.PIRMode;
import com.tuya.smart.camera.R;

/**
 * The PIR page's presenter: the camera's "pir_switch" data point (off, low, middle, high).
 */
public class PirPresenter extends EnumDpListPresenter {

    public PirPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "pir_switch");
    }

    @Override
    protected String[] defaultValues() {
        // Off, low, middle and high in that order; label() maps each of these four values back to
        // its string.
        return new String[]{PIRMode.CLOSE.getDpValue(), PIRMode.LOW.getDpValue(), PIRMode.MID.getDpValue(),
                PIRMode.HIGH.getDpValue()};
    }

    @Override
    protected String label(String value) {
        if (PIRMode.CLOSE.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_settings_status_off);
        } else if (PIRMode.LOW.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_settings_status_low);
        } else if (PIRMode.MID.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_settings_status_mid);
        } else if (PIRMode.HIGH.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_settings_status_high);
        }
        // A value outside the four known modes is shown as its raw data point value instead of
        // being dropped.
        return value;
    }
}
