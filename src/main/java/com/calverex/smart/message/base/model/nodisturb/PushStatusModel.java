/*
 * Checks the account-wide push switch and reports a single Boolean. When push is on, it reports
 * TRUE at once. When push is off, it turns push on and then turns off three default push types
 * before reporting. Every outcome except a missing or empty status calls back exactly once: TRUE
 * when push was already on or after the reset, FALSE when the status query or the enable request
 * fails.
 */
package com.calverex.smart.message.base.model.nodisturb;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.message.utils.SwitchUtils;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.push.PushStatusBean;
import com.calverex.smart.sdk.bean.push.PushType;

import java.util.concurrent.atomic.AtomicInteger;

public class PushStatusModel {
    public interface IPushStatusCallback<T> {
        void onSuccess(T value);
    }

    public void queryPushStatus(final IPushStatusCallback<Boolean> callback) {
        ThingHomeSdk.getPushInstance().getPushStatus(new IThingResultCallback<PushStatusBean>() {
            @Override
            public void onSuccess(PushStatusBean pushStatusBean) {
                // A null bean or an empty status string returns here with no callback at all,
                // which halts any chain waiting on it.
                if (pushStatusBean == null || pushStatusBean.getIsPushEnable().isEmpty()) {
                    return;
                }
                // parseInt throws NumberFormatException for a non-numeric string; any numeric
                // value other than 1, such as 0 or 2, takes the reset path.
                int status = Integer.parseInt(pushStatusBean.getIsPushEnable());
                if (status == 1) {
                    callback.onSuccess(Boolean.TRUE);
                } else {
                    enablePushThenDisable(callback);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onSuccess(Boolean.FALSE);
            }
        });
    }

    private void enablePushThenDisable(final IPushStatusCallback<Boolean> callback) {
        // The per-type reset starts only after the global switch is accepted; if it is refused,
        // the caller gets FALSE and no type is changed.
        ThingHomeSdk.getPushInstance().setPushStatus(true, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                disableDefaultPushes(callback);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onSuccess(Boolean.FALSE);
            }
        });
    }

    private void disableDefaultPushes(final IPushStatusCallback<Boolean> callback) {
        // Counts replies of either kind so the callback fires once, after the third reply. For
        // example, two successes and one error still end in TRUE, but only the two successful
        // types are cleared in SwitchUtils.
        final AtomicInteger completedCount = new AtomicInteger();
        final PushType[] pushTypes = {PushType.PUSH_ALARM_SYSTEM, PushType.PUSH_FAMILY, PushType.PUSH_NOTIFY};
        for (final PushType pushType : pushTypes) {
            ThingHomeSdk.getPushInstance().setPushStatusByType(pushType, false, new IThingDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean value) {
                    applySwitch(pushType, false);
                    if (completedCount.incrementAndGet() == pushTypes.length) {
                        callback.onSuccess(Boolean.TRUE);
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    if (completedCount.incrementAndGet() == pushTypes.length) {
                        callback.onSuccess(Boolean.TRUE);
                    }
                }
            });
        }
    }

    /**
     * Same type-to-flag mapping as in NodisturbSwitchModel; only the three reset types reach it
     * from here.
     */
    private void applySwitch(PushType pushType, boolean enabled) {
        if (pushType == PushType.PUSH_ALARM) {
            SwitchUtils.setAlarmSwitch(enabled);
        } else if (pushType == PushType.PUSH_ALARM_SYSTEM) {
            SwitchUtils.setAlarmSystemSwitch(enabled);
        } else if (pushType == PushType.PUSH_ALARM_PHONE) {
            SwitchUtils.setAlarmPhoneSwitch(enabled);
        } else if (pushType == PushType.PUSH_ALARM_SMS) {
            SwitchUtils.setAlarmSmsSwitch(enabled);
        } else if (pushType == PushType.PUSH_FAMILY) {
            SwitchUtils.setFamilySwitch(enabled);
        } else if (pushType == PushType.PUSH_NOTIFY) {
            SwitchUtils.setNotifySwitch(enabled);
        }
    }
}
