package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;

/**
 * The base station's doorbell ringtone picker's presenter (CameraSelectStationDoorbellRingtoneActivity): the
 * doorbell's ring tone is the same "chime_ring_tune" data point the camera's ring tone picker writes, one row for
 * each tone of the schema's range; a checked row is written.
 */
public class StationDoorbellRingtonePresenter extends SelectRingTonePresenter {

    public StationDoorbellRingtonePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
    }

    public void selectItem(String value, boolean isChecked) {
        setChecked(value, isChecked);
    }
}
