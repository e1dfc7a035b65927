package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.ipc.panelmore.activity.CameraCollisionSensitiveActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The collision alarm page's presenter: the camera's collision alarm switch ("collision_alarm") and,
 * while it is on, the alarm's sensitivity ("collision_sensitivity"; a tap opens its page), each shown
 * when the camera has the data point. A switched row is written to the camera.
 */
public class CollisionAlertPresenter extends DpListPresenter {
    static final String DP_ALARM = "collision_alarm";
    static final String DP_SENSITIVITY = "collision_sensitivity";

    private final IBaseListView view;
    private final String devId;

    public CollisionAlertPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        this.view = view;
        this.devId = devId;
        refresh();
    }

    @Override
    protected List<IDisplayableItem> rows() {
        List<IDisplayableItem> rows = new ArrayList<>();
        if (isSupport(DP_ALARM)) {
            boolean on = Boolean.parseBoolean(String.valueOf(value(DP_ALARM)));
            rows.add(DelegateUtil.generateSwitchItem(DP_ALARM, context.getString(StringRes5.ipc_collision_alarm),
                    NormaItem.LOCATE.MIDDLE, on));
            if (on && isSupport(DP_SENSITIVITY)) {
                rows.add(DelegateUtil.generateClickItem(DP_SENSITIVITY, context.getString(StringRes5.ipc_alarm_sensitivity),
                        SensitivityDpPresenter.levelLabel(context, String.valueOf(value(DP_SENSITIVITY))),
                        NormaItem.LOCATE.MIDDLE, true));
            }
        }
        return rows;
    }

    public void onItemSwitched(String id, boolean isOpen) {
        if (DP_ALARM.equals(id)) {
            publish(id, isOpen);
        }
    }

    public void onItemClick(String id) {
        if (DP_SENSITIVITY.equals(id)) {
            view.gotoActivity(CameraCollisionSensitiveActivity.createIntent(devId, context));
        }
    }

    /** The page has no check rows. */
    public void onItemChecked(String id, boolean isChecked) {
    }
}
