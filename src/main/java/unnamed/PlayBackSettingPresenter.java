package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The playback settings page (PlayBackSettingActivity): the quick playback length ("recording_length_set", the
 * value data point the playback panel jumps by, as PlayBackSettingModel and PlayBackPanelModel name it) as a
 * slider within its schema's limits, where the camera has it; a released slider is written.
 */
public class PlayBackSettingPresenter extends DpListPresenter {
    static final String DP_RECORDING_LENGTH = "recording_length_set";

    public PlayBackSettingPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        refresh();
    }

    @Override
    protected List<IDisplayableItem> rows() {
        List<IDisplayableItem> rows = new ArrayList<>();
        if (isSupport(DP_RECORDING_LENGTH)) {
            rows.add(slider(DP_RECORDING_LENGTH, context.getString(IpcStringRes.recording_settings)));
        }
        return rows;
    }

    public void onProgressChanged(String id, int progress) {
        if (DP_RECORDING_LENGTH.equals(id)) {
            publish(id, progress);
        }
    }

    /** The page has no switch rows. */
    public void onSwitched(String id, boolean isSwitched) {
    }
}
