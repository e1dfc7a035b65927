package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;

/**
 * The doorbell ring tone picker's presenter: the "chime_ring_tune" data point, one row for each tone of
 * its schema's range (the code gives the tones no labels, so each row shows its value).
 */
public class SelectRingTonePresenter extends EnumDpListPresenter {
    static final String DP_TUNE = "chime_ring_tune";

    public SelectRingTonePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, DP_TUNE);
    }

    @Override
    protected String[] defaultValues() {
        return new String[0];
    }

    @Override
    protected String label(String value) {
        return value;
    }

    public void setChecked(String value, boolean isChecked) {
        onItemChecked(value, isChecked);
    }
}
