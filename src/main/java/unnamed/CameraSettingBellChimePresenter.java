package unnamed;

import android.content.Context;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.ipc.panelmore.activity.CameraSelectBellChimeActivity;
import com.tuya.smart.ipc.panelmore.view.ICameraSettingBellChimeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The doorbell chime page's presenter: the chime's run time ("chime_time"; its row opens the page's
 * picker, and a confirmed time is written, closing the picker once the camera answered) and the chime's
 * volume ("chime_ring_volume", a slider) and its type ("chime_settings", its value; a tap opens the chime
 * type page), each shown when the camera has the data point.
 */
public class CameraSettingBellChimePresenter extends DpListPresenter {
    static final String DP_TIME = "chime_time";
    static final String DP_VOLUME = "chime_ring_volume";

    private final ICameraSettingBellChimeView view;
    private final String devId;

    public CameraSettingBellChimePresenter(Context context, String devId, ICameraSettingBellChimeView view) {
        super(context, view, devId);
        this.view = view;
        this.devId = devId;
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
        if (isSupport(BellChimeSelectPresenter.DP_CHIME_TYPE)) {
            Object type = value(BellChimeSelectPresenter.DP_CHIME_TYPE);
            rows.add(DelegateUtil.generateClickItem(BellChimeSelectPresenter.DP_CHIME_TYPE,
                    context.getString(StringRes5.ipc_settings_chime_type), type == null ? "" : String.valueOf(type),
                    NormaItem.LOCATE.MIDDLE, true));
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
        } else if (BellChimeSelectPresenter.DP_CHIME_TYPE.equals(id)) {
            view.gotoActivity(CameraSelectBellChimeActivity.newIntent(devId, context));
        }
    }

    public void onProgressChanged(String id, int progress) {
        if (DP_VOLUME.equals(id)) {
            publish(id, progress);
        }
    }
}
