package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;

/**
 * The chime type page's presenter (CameraSelectBellChimeActivity):
 * one check row per value of the camera's "chime_settings" data point (the code DpCamera
 * reads), showing the value itself, as the code gives the values no labels; a checked row is written;
 * the chime page's type row opens it.
 */
public class BellChimeSelectPresenter extends EnumDpListPresenter {
    static final String DP_CHIME_TYPE = "chime_settings";

    public BellChimeSelectPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, DP_CHIME_TYPE);
    }

    @Override
    protected String[] defaultValues() {
        return new String[0];
    }

    @Override
    protected String label(String value) {
        return value;
    }

    /** The page's name for a checked row. */
    public void selectItem(String value, boolean isChecked) {
        onItemChecked(value, isChecked);
    }
}
