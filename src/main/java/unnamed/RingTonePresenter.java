package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.ipc.panelmore.activity.SelectRingToneActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The doorbell ring tone page's presenter: the ring tone ("chime_ring_tune"; its row opens the tone
 * picker) and the ring volume ("chime_ring_volume", a slider whose released level is written), each
 * shown when the doorbell has the data point.
 */
public class RingTonePresenter extends DpListPresenter {
    static final String DP_VOLUME = "chime_ring_volume";

    private final IBaseListView view;
    private final String devId;

    public RingTonePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        this.view = view;
        this.devId = devId;
        refresh();
    }

    @Override
    protected List<IDisplayableItem> rows() {
        List<IDisplayableItem> rows = new ArrayList<>();
        if (isSupport(SelectRingTonePresenter.DP_TUNE)) {
            Object tune = value(SelectRingTonePresenter.DP_TUNE);
            rows.add(DelegateUtil.generateClickItem(SelectRingTonePresenter.DP_TUNE,
                    context.getString(CameraStringIds.ipc_settings_ring_tune_select), tune == null ? "" : String.valueOf(tune),
                    NormaItem.LOCATE.MIDDLE, true));
        }
        if (isSupport(DP_VOLUME)) {
            rows.add(slider(DP_VOLUME, context.getString(R.string.ipc_settings_volume)));
        }
        return rows;
    }

    public void selectItem(String id) {
        if (SelectRingTonePresenter.DP_TUNE.equals(id)) {
            view.gotoActivity(SelectRingToneActivity.createIntent(devId, context));
        }
    }

    public void changeProgress(String id, int progress) {
        if (DP_VOLUME.equals(id)) {
            publish(id, progress);
        }
    }

    /** The tone picked on the picker shows on return. */
    public void resume() {
        refresh();
    }
}
