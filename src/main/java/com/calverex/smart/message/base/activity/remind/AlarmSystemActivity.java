/*
 * Page for the system-notification alarm reminder, and home of bindSwitch, which
 * AlarmPhoneSMSActivity also uses for the phone and SMS reminders. bindSwitch first shows the
 * value kept locally by SwitchUtils, then sends each change of the switch to the cloud for that
 * push type. The new value is written back to SwitchUtils only when the cloud accepts it, so the
 * stored value follows the cloud. isOn and keep map a PushType to the matching SwitchUtils getter
 * and setter, and any type other than phone or SMS falls to the system switch.
 */
package com.calverex.smart.message.base.activity.remind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.message.R;
import com.calverex.smart.message.databinding.ActivityAlarmSystemBinding;
import com.calverex.smart.message.utils.SwitchUtils;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.push.PushType;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.stencil.base.activity.BaseActivity;

/**
 * The alarm reminder by the phone's notifications (push settings page, "TAG_ALARM_SYSTEM"): its switch.
 */
public class AlarmSystemActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AlarmSystemActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAlarmSystemBinding binding = ActivityAlarmSystemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar();
        setTitle(R.string.W0);
        setDisplayHomeAsUpEnabled();
        binding.title.setText(R.string.W0);
        bindSwitch(this, binding.switchButton, PushType.PUSH_ALARM_SYSTEM);
    }

    @Override
    public String getPageName() {
        return "AlarmSystemActivity";
    }

    @Override
    public boolean needLogin() {
        return true;
    }

    /**
     * Shows the reminder's switch as the push settings page keeps it; a change goes to the cloud and
     * is kept when the cloud takes it, else the switch goes back and the error is told.
     */
    static void bindSwitch(final Activity activity, final SwitchButton switchButton, final PushType type) {
        // The first value is set before the listener is attached, so showing it sends no request
        // to the cloud.
        switchButton.setCheckedImmediatelyNoEvent(isOn(type));
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // By the time this request is sent the switch already shows isChecked; the
                // callbacks below either keep that value or undo it.
                ThingHomeSdk.getPushInstance().setPushStatusByType(type, isChecked, new IThingDataCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        // The value is saved only after the cloud accepts it, so a failed request
                        // leaves the stored value as it was.
                        keep(type, isChecked);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // Returns the switch to its old value through the NoEvent setter, as at
                        // start, so that undoing the change is not sent to the cloud as a new one.
                        switchButton.setCheckedImmediatelyNoEvent(!isChecked);
                        NetworkErrorHandler.showError(activity, errorCode, errorMessage);
                    }
                });
            }
        });
    }

    /**
     * Any type other than phone or SMS, for example PUSH_ALARM_SYSTEM, reads the system switch.
     */
    private static boolean isOn(PushType type) {
        if (type == PushType.PUSH_ALARM_PHONE) {
            return SwitchUtils.getAlarmPhoneSwitch();
        } else if (type == PushType.PUSH_ALARM_SMS) {
            return SwitchUtils.getAlarmSmsSwitch();
        }
        return SwitchUtils.getAlarmSystemSwitch();
    }

    /**
     * Must map types the same way as isOn does, or a saved value would be read back from a
     * different switch.
     */
    private static void keep(PushType type, boolean on) {
        if (type == PushType.PUSH_ALARM_PHONE) {
            SwitchUtils.setAlarmPhoneSwitch(on);
        } else if (type == PushType.PUSH_ALARM_SMS) {
            SwitchUtils.setAlarmSmsSwitch(on);
        } else {
            SwitchUtils.setAlarmSystemSwitch(on);
        }
    }
}
