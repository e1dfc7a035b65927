package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.R;

/**
 * The single recording time page's presenter: the camera's "record_time" data point, one row for each
 * length (in minutes) of its schema's range (none when the schema names no range).
 */
public class RecordingTimePresenter extends EnumDpListPresenter {

    public RecordingTimePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "record_time");
    }

    @Override
    protected String[] defaultValues() {
        return new String[0];
    }

    @Override
    protected String label(String value) {
        return value + " " + context.getString(R.string.ipc_motion_time_unit_mins);
    }

    public void onChecked(String id, boolean isChecked) {
        onItemChecked(id, isChecked);
    }
}
