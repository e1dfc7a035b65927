package unnamed;

import android.content.Context;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.ipc.panelmore.view.ICameraSettingBellChimeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The doorbell chime page's presenter: the chime's run time ("chime_time"; its row opens the page's
 * picker, and a confirmed time is written, closing the picker once the camera answered) and the chime's
 * volume ("chime_ring_volume", a slider), each shown when the camera has the data point.
 */
public class CameraSettingBellChimePresenter extends DpListPresenter {
    static final String DP_TIME = "chime_time";
    static final String DP_VOLUME = "chime_ring_volume";

    private final ICameraSettingBellChimeView view;

    public CameraSettingBellChimePresenter(Context context, String devId, ICameraSettingBellChimeView view) {
        super(context, view, devId);
        this.view = view;
        refresh();
    }

    @Override
    protected List<IDisplayableItem> rows() {
        List<IDisplayableItem> rows = new ArrayList<>();
        if (isSupport(DP_TIME)) {
            rows.add(DelegateUtil.generateClickItem(DP_TIME, context.getString(StringRes5.ipc_panel_setting_chime),
                    getChimeRuntime() + context.getString(StringRes5.ty_countdown_second), NormaItem.LOCATE.MIDDLE, true));
        }
        if (isSupport(DP_VOLUME)) {
            rows.add(slider(DP_VOLUME, context.getString(R.string.ipc_settings_volume)));
        }
        return rows;
    }

    public int getChimeRuntime() {
        return intValue(DP_TIME, 0);
    }

    public void setChimeRuntime(int seconds) {
        publish(DP_TIME, seconds);
    }

    @Override
    protected void onPublished(String dpCode) {
        if (DP_TIME.equals(dpCode)) {
            view.refreshChimeList();
        }
    }

    public void onItemClick(String id) {
        if (DP_TIME.equals(id)) {
            view.showChimeSelectDialog();
        }
    }

    public void onProgressChanged(String id, int progress) {
        if (DP_VOLUME.equals(id)) {
            publish(id, progress);
        }
    }
}
