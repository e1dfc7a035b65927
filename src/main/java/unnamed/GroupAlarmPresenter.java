package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;
import com.syteno.stencil.bean.AlarmDpBean;
import com.tuya.smart.panel.alarm.activity.GroupAddAlarmActivity;
import com.tuya.smart.panel.alarm.view.IAlarmListView;

import java.util.List;

/**
 * The timer list of a group: the group's timers (kept in the cloud under the group's id); a timer is
 * added or changed on the group's setting page.
 */
public class GroupAlarmPresenter extends AlarmPresenter {

    public GroupAlarmPresenter(Activity activity, IAlarmListView view, String gwId, String devId, long groupId,
                               List<AlarmDpBean> dpBeans) {
        super(activity, view, gwId, devId, null, dpBeans, String.valueOf(groupId), TimerDeviceTypeEnum.GROUP);
    }

    @Override
    protected void openSetting(Bundle extras) {
        openSetting(GroupAddAlarmActivity.class, extras);
    }
}
