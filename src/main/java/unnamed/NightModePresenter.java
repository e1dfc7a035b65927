/*
 * Lists the camera's night vision values through EnumDpListPresenter, giving auto, close and open
 * from NightStatusMode as its default values and a string resource as each value's row label.
 */
package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.mode.NightStatusMode;
import com.tuya.smart.camera.R;

/**
 * The night vision page's presenter: the camera's "basic_nightvision" data point (auto, off, on).
 */
public class NightModePresenter extends EnumDpListPresenter {

    public NightModePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "basic_nightvision");
    }

    @Override
    protected String[] defaultValues() {
        return new String[]{NightStatusMode.AUTO.getDpValue(), NightStatusMode.CLOSE.getDpValue(),
                NightStatusMode.OPEN.getDpValue()};
    }

    @Override
    protected String label(String value) {
        if (NightStatusMode.AUTO.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_basic_night_vision_auto);
        } else if (NightStatusMode.OPEN.getDpValue().equals(value)) {
            return context.getString(R.string.open);
        } else if (NightStatusMode.CLOSE.getDpValue().equals(value)) {
            return context.getString(R.string.close);
        }
        // Any value other than the three modes is shown as its raw text, so an unknown mode still
        // gets a labelled row.
        return value;
    }
}
