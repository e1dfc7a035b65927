package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;
import com.syteno.stencil.bean.AlarmDpBean;
import com.tuya.smart.panel.alarm.activity.NewDpAlarmSettingActivity;
import com.tuya.smart.panel.alarm.view.IAlarmListView;

import java.util.List;

/**
 * The timer list of a panel's data points under a task: a group's timers when a group id (above 0)
 * is given, else the device's; its setting page adds under the task's name.
 */
public class NewDpAlarmPresenter extends AlarmPresenter {

    public NewDpAlarmPresenter(Activity activity, IAlarmListView view, String devId, String taskName, long groupId,
                               List<AlarmDpBean> dpBeans) {
        super(activity, view, devId, devId, taskName, dpBeans, groupId > 0 ? String.valueOf(groupId) : devId,
                groupId > 0 ? TimerDeviceTypeEnum.GROUP : TimerDeviceTypeEnum.DEVICE);
    }

    @Override
    protected void openSetting(Bundle extras) {
        openSetting(NewDpAlarmSettingActivity.class, extras);
    }
}
