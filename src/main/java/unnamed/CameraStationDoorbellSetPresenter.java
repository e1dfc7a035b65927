package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The base station's doorbell page's presenter: the doorbell's volume ("ipc_doorbell_volume") as a
 * slider when the station has the data point; a released slider is written.
 */
public class CameraStationDoorbellSetPresenter extends DpListPresenter {
    static final String DP_VOLUME = "ipc_doorbell_volume";

    public CameraStationDoorbellSetPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        refresh();
    }

    @Override
    protected List<IDisplayableItem> rows() {
        List<IDisplayableItem> rows = new ArrayList<>();
        if (isSupport(DP_VOLUME)) {
            rows.add(slider(DP_VOLUME, context.getString(R.string.ipc_settings_volume)));
        }
        return rows;
    }

    public void onItemProgressChanged(String id, int progress) {
        if (DP_VOLUME.equals(id)) {
            publish(id, progress);
        }
    }

    /** The page has no click rows. */
    public void onItemClick(String id) {
    }

    /** The page has no switch rows. */
    public void onItemSwitched(String id, boolean isOpen) {
    }
}
