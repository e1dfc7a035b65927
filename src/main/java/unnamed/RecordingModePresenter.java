package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.mode.RecordMode;
import com.tuya.smart.camera.R;

/**
 * The parking mode's recording method page: the camera's "parking_record_mode" data point, with the
 * values of the storage card's record mode (on events, continuous).
 */
public class RecordingModePresenter extends EnumDpListPresenter {

    public RecordingModePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, ParkingModePresenter.DP_RECORD_MODE);
    }

    @Override
    protected String[] defaultValues() {
        return new String[]{RecordMode.EVENT.getDpValue(), RecordMode.CONTINUOUS_RECORD.getDpValue()};
    }

    @Override
    protected String label(String value) {
        return label(context, value);
    }

    /** A record mode's text: on events or continuous, else the value itself. */
    static String label(Context context, String value) {
        if (RecordMode.EVENT.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_sdcard_record_mode_event);
        } else if (RecordMode.CONTINUOUS_RECORD.getDpValue().equals(value)) {
            return context.getString(R.string.ipc_sdcard_record_mode_ctns);
        }
        return value;
    }
}
