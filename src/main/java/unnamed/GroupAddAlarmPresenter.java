package unnamed;

import android.app.Activity;

import com.syteno.stencil.bean.AlarmTimerWrapperBean;
import com.tuya.smart.panel.alarm.view.IAddAlarmView;

/**
 * The setting page of a group's timer: edits and saves the timer under the group's id (the timer's
 * group id), with no device to load.
 */
public class GroupAddAlarmPresenter extends AlarmPresenter {

    public GroupAddAlarmPresenter(Activity activity, IAddAlarmView addView, AlarmTimerWrapperBean timer,
                                  String taskName) {
        super(activity, addView, timer, taskName);
    }
}
