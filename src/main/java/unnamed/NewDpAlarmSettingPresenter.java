package unnamed;

import android.app.Activity;

import com.syteno.stencil.bean.AlarmTimerWrapperBean;
import com.tuya.smart.panel.alarm.view.IAddAlarmView;

/**
 * The setting page of a data-point timer list: edits and saves one timer under the list's task name,
 * for the device or (with a group id) the group.
 */
public class NewDpAlarmSettingPresenter extends AlarmPresenter {

    public NewDpAlarmSettingPresenter(Activity activity, IAddAlarmView addView, AlarmTimerWrapperBean timer,
                                      String taskName) {
        super(activity, addView, timer, taskName);
    }
}
