package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.syteno.stencil.bean.AlarmDpBean;
import com.syteno.stencil.bean.AlarmTimerWrapperBean;
import com.tuya.smart.panel.alarm.activity.BleAlarmSettingActivity;
import com.tuya.smart.panel.alarm.view.IAddAlarmView;
import com.tuya.smart.panel.alarm.view.IAlarmListView;

import java.util.List;

/**
 * The timers of a Bluetooth device (route bleAlarm): listed, switched and deleted as a device's
 * timers that the cloud keeps, each added or changed on the Bluetooth setting page.
 */
public class BleAlarmPresenter extends AlarmPresenter {

    public BleAlarmPresenter(Activity activity, IAlarmListView view, String devId, String taskName,
                             List<AlarmDpBean> dpBeans) {
        super(activity, view, devId, devId, taskName, dpBeans);
    }

    /** The Bluetooth setting page of one timer. */
    public BleAlarmPresenter(Activity activity, IAddAlarmView addView, AlarmTimerWrapperBean timer, String taskName) {
        super(activity, addView, timer, taskName);
    }

    @Override
    protected void openSetting(Bundle extras) {
        openSetting(BleAlarmSettingActivity.class, extras);
    }
}
