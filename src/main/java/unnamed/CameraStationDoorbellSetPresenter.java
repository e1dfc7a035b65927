package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.ipc.panelmore.activity.CameraSelectStationDoorbellRingtoneActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The base station's doorbell page's presenter: the doorbell's volume ("ipc_doorbell_volume") as a
 * slider when the station has the data point; a released slider is written. The ring tone's row
 * ("chime_ring_tune", its value shown) opens the ringtone picker.
 */
public class CameraStationDoorbellSetPresenter extends DpListPresenter {
    static final String DP_VOLUME = "ipc_doorbell_volume";

    private final IBaseListView view;
    private final String devId;

    public CameraStationDoorbellSetPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        this.view = view;
        this.devId = devId;
        refresh();
    }

    @Override
    protected List<IDisplayableItem> rows() {
        List<IDisplayableItem> rows = new ArrayList<>();
        if (isSupport(DP_VOLUME)) {
            rows.add(slider(DP_VOLUME, context.getString(R.string.ipc_settings_volume)));
        }
        if (isSupport(SelectRingTonePresenter.DP_TUNE)) {
            Object tune = value(SelectRingTonePresenter.DP_TUNE);
            rows.add(DelegateUtil.generateClickItem(SelectRingTonePresenter.DP_TUNE,
                    context.getString(CameraStringIds.ipc_settings_ring_tune_select),
                    tune == null ? "" : String.valueOf(tune), NormaItem.LOCATE.MIDDLE, true));
        }
        return rows;
    }

    public void onItemProgressChanged(String id, int progress) {
        if (DP_VOLUME.equals(id)) {
            publish(id, progress);
        }
    }

    public void onItemClick(String id) {
        if (SelectRingTonePresenter.DP_TUNE.equals(id)) {
            view.gotoActivity(CameraSelectStationDoorbellRingtoneActivity.newIntent(devId, context));
        }
    }

    /** The page has no switch rows. */
    public void onItemSwitched(String id, boolean isOpen) {
    }
}
