package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.mode.RecordMode;

/**
 * The storage card's record mode page (CameraRecordModeActivity): the camera's "record_mode" data
 * point, one check row per value of its schema's range (else on events and continuous), labelled as
 * the parking mode's recording method; a checked row is written.
 */
public class RecordModePresenter extends EnumDpListPresenter {
    static final String DP_RECORD_MODE = "record_mode";

    public RecordModePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, DP_RECORD_MODE);
    }

    @Override
    protected String[] defaultValues() {
        return new String[]{RecordMode.EVENT.getDpValue(), RecordMode.CONTINUOUS_RECORD.getDpValue()};
    }

    @Override
    protected String label(String value) {
        return RecordingModePresenter.label(context, value);
    }

    /** The page sends its checks and clicks here; the page shows its loading before a check, so each check is written. */
    public void onOperate(String key, ICameraFunc.OPERATE_TYPE type, boolean isChecked) {
        if (type == ICameraFunc.OPERATE_TYPE.CHECK) {
            publish(DP_RECORD_MODE, key);
        }
    }
}
