package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;

/**
 * The base station's alarm sound page's presenter: the "station_siren_sound" data point, one row for
 * each sound of its schema's range (the code gives the sounds no labels, so each row shows its value).
 */
public class StationDetectionAlarmPresenter extends EnumDpListPresenter {
    static final String DP_SOUND = "station_siren_sound";

    public StationDetectionAlarmPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, DP_SOUND);
    }

    @Override
    protected String[] defaultValues() {
        return new String[0];
    }

    @Override
    protected String label(String value) {
        return value;
    }

    public void selectItem(String value, boolean isChecked) {
        onItemChecked(value, isChecked);
    }
}
