/*
 * Loads and changes do-not-disturb rules through a message-setting core and reports each outcome
 * to listeners as a numeric code through BaseModel's resultSuccess and resultError. refreshList is
 * the main read path: it checks the alarm push switch, fetches every rule, and separates the
 * repeating rules from the active one-time rule. From these it derives the status text, the
 * selected duration position and several stored preference flags. Each write method sends one
 * request and maps its success or error to a code. Status text and position are also exposed as
 * LiveData, set with postValue so callbacks on any thread can update them.
 */
package com.calverex.smart.message.base.model.nodisturb;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.message.R;
import com.calverex.smart.message.utils.NotificationSettingUtil;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.personal.message.core.api.IFenriRaMessageSettingCore;
import com.calverex.smart.personal.message.core.api.PersonalMessageCore;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;
import com.calverex.smart.sdk.bean.push.PushType;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public class NodisturbModel extends BaseModel implements INoDisturbModel {
    /**
     * Kept for string resources, toasts and error tips; the callbacks read it.
     */
    private Context context;
    /**
     * The mutable backing fields stay private, and text and position hand out read-only LiveData
     * views of the same objects, so only this class sets values.
     */
    private final MutableLiveData<String> textData = new MutableLiveData<>();
    private final LiveData<String> text = this.textData;
    private final MutableLiveData<Integer> positionData = new MutableLiveData<>();
    private final LiveData<Integer> position = this.positionData;
    /**
     * One setting core per model instance; every rule request goes through it, while the push
     * status and device DND queries use ThingHomeSdk directly.
     */
    private final IFenriRaMessageSettingCore messageCore = PersonalMessageCore.createSettingCore();
    /**
     * Gates the diagnostic toasts in the callbacks; it does not change which codes are reported.
     */
    private boolean isDebug = false;

    // Maps the alarm duration in hours to its menu position; 4 means any other duration.
    public static int durationToIndex(String start, String end) {
        // Both inputs are timestamps in seconds as decimal strings; a null or non-numeric value
        // makes parseLong throw. The hour count is truncated by integer division, so start "0"
        // with end "5400" (90 minutes) gives 1 hour and index 0, while end "43200" gives 12 and
        // index 2. A negative span also gives 4.
        long startMillis = Long.parseLong(start) * 1000;
        long diff = ((Long.parseLong(end) * 1000) - startMillis) / 3600000;
        if (diff == 1) {
            return 0;
        }
        if (diff == 3) {
            return 1;
        }
        if (diff == 12) {
            return 2;
        }
        if (diff == 24) {
            return 3;
        }
        return 4;
    }

    public NodisturbModel(Context context, SafeHandler mHandler) {
        // The handler is only passed on to BaseModel; the context is kept here as well.
        super(context, mHandler);
        this.context = context;
    }

    @Override
    public void fetchStatus() {
        // Reports the Boolean returned by the core's deleteAllNoDisturbRules as code 101, the same
        // code setNoDisturbEnabled's error path uses. Errors send no code.
        this.messageCore.deleteAllNoDisturbRules(new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean noDisturb) {
                if (NodisturbModel.this.isDebug) {
                    ToastUtil.c(NodisturbModel.this.context, "noDisturbSetting onSuccess:" + noDisturb);
                }
                NodisturbModel.this.resultSuccess(101, noDisturb);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (NodisturbModel.this.isDebug) {
                    ToastUtil.c(NodisturbModel.this.context, "noDisturbStatus onFailure");
                }
            }
        });
    }

    @Override
    public LiveData<Integer> getPosition() {
        return this.position;
    }

    @Override
    public void getDeviceList() {
        // Code 201 carries the device list as returned; on error no code is sent, so callers get
        // no signal.
        this.messageCore.queryNoDisturbDevices(new IThingDataCallback<ArrayList<NodisturbDevicesBean>>() {
            @Override
            public void onSuccess(ArrayList<NodisturbDevicesBean> list) {
                if (NodisturbModel.this.isDebug) {
                    ToastUtil.c(NodisturbModel.this.context, "noDisturbDeviceList onSuccess");
                }
                NodisturbModel.this.resultSuccess(201, list);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (NodisturbModel.this.isDebug) {
                    ToastUtil.c(NodisturbModel.this.context, "noDisturbDeviceList onFailure");
                }
            }
        });
    }

    @Override
    public void setNoDisturbEnabled(final boolean enabled) {
        this.messageCore.setNoDisturbEnabled(enabled, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                if (NodisturbModel.this.isDebug) {
                    ToastUtil.c(NodisturbModel.this.context, "noDisturbSetting onSuccess:" + success);
                }
                // Code 701 with the new state is sent only when the server reports success. A
                // false result leaves listeners without an update; an error sends the old state
                // as 101, which the list presenter uses to reset its switch.
                if (success) {
                    NodisturbModel.this.resultSuccess(701, Boolean.valueOf(enabled));
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (NodisturbModel.this.isDebug) {
                    ToastUtil.c(NodisturbModel.this.context, "noDisturbSetting onFailure");
                }
                NodisturbModel.this.resultSuccess(101, Boolean.valueOf(!enabled));
            }
        });
    }

    @Override
    public void refreshList() {
        // Each step depends on the one before: the alarm push status gates the rule query, and the
        // query result passes through applyDisturbState before the list is reported. A false push
        // status skips the rule query.
        long start = System.currentTimeMillis();
        new StringBuilder().append("Overall request started at: ").append(start);
        ThingHomeSdk.getPushInstance().getPushStatusByType(PushType.PUSH_ALARM, new IThingDataCallback<Boolean>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                // Only an error tip is shown here; no result code is sent for this failure.
                NetworkErrorHandler.showErrorTip(NodisturbModel.this.context, errorCode, errorMessage);
            }

            @Override
            public void onSuccess(Boolean result) {
                long afterFirstRequest = System.currentTimeMillis();
                new StringBuilder().append("Elapsed time for getPushStatusByType: ").append(afterFirstRequest - start).append("ms");
                if (result.booleanValue()) {
                    // Stores the push switch state under nodisturb_switch_main_alarm before the
                    // rule query starts.
                    ThingSecurityUserSharePreferenceUtil.set("nodisturb_switch_main_alarm", true);
                    NodisturbModel.this.messageCore.queryNoDisturbAlarms(new IThingDataCallback<ArrayList<DeviceAlarmNotDisturbVO>>() {
                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            if (NodisturbModel.this.isDebug) {
                                ToastUtil.c(NodisturbModel.this.context, "refreshList onFailure");
                            }
                            // Uses code 602, the same code editAlarm sends on error.
                            NodisturbModel.this.resultError(602, errorCode, errorMessage);
                        }

                        @Override
                        public void onSuccess(ArrayList<DeviceAlarmNotDisturbVO> alarms) {
                            long afterSecondRequest = System.currentTimeMillis();
                            new StringBuilder().append("Elapsed time for getNodisturbList: ").append(afterSecondRequest - start).append("ms");
                            // Both helpers read the full list: filtering keeps only the repeating
                            // rules, while the search for the active one-time rule runs over the
                            // unfiltered list.
                            ArrayList<DeviceAlarmNotDisturbVO> filtered = NodisturbModel.this.filterRepeatingAlarms(alarms);
                            DeviceAlarmNotDisturbVO onceAlarm = NodisturbModel.this.findActiveOnceAlarm(alarms);
                            // applyDisturbState runs before code 401. With no repeating rules its
                            // 801 messages are sent at once, ahead of 401; otherwise they wait for
                            // the device DND query and can arrive after 401.
                            NodisturbModel.this.applyDisturbState(filtered, onceAlarm);
                            NodisturbModel.this.resultSuccess(401, filtered);
                            if (NodisturbModel.this.isDebug) {
                                ToastUtil.c(NodisturbModel.this.context, "refreshList onSuccess:");
                            }
                        }
                    });
                    return;
                }
                ThingSecurityUserSharePreferenceUtil.set("nodisturb_switch_main_alarm", false);
                // With the alarm push off, 801 carries an empty string and no rule list or
                // position is reported.
                NodisturbModel.this.resultSuccess(801, "");
            }
        });
    }

    // Alarms with loops "0000000" are one-time alarms; only repeating ones are kept.
    private ArrayList<DeviceAlarmNotDisturbVO> filterRepeatingAlarms(ArrayList<DeviceAlarmNotDisturbVO> list) {
        // Builds a new list and leaves the input unchanged. A null loops value counts as
        // repeating, because TextUtils.equals only matches equal strings.
        ArrayList<DeviceAlarmNotDisturbVO> repeatingAlarms = new ArrayList<>();
        Iterator<DeviceAlarmNotDisturbVO> iterator = list.iterator();
        while (iterator.hasNext()) {
            DeviceAlarmNotDisturbVO vo = iterator.next();
            if (!TextUtils.equals(vo.getLoops(), "0000000")) {
                repeatingAlarms.add(vo);
            }
        }
        return repeatingAlarms;
    }

    private DeviceAlarmNotDisturbVO findActiveOnceAlarm(ArrayList<DeviceAlarmNotDisturbVO> list) {
        // Returns the first one-time rule whose end timestamp isValidEndTime accepts, so later
        // matches are ignored; null means none was found, and the caller then stores position 4.
        for (DeviceAlarmNotDisturbVO vo : list) {
            if (Objects.equals(vo.getLoops(), "0000000") && NotificationSettingUtil.isValidEndTime(vo.getEndTimeStamp())) {
                return vo;
            }
        }
        return null;
    }

    private void applyDisturbState(ArrayList<DeviceAlarmNotDisturbVO> filtered, DeviceAlarmNotDisturbVO onceAlarm) {
        // With no repeating rules, the status is set immediately without a network call, and
        // is_no_setting becomes true.
        if (filtered.isEmpty()) {
            updateNoSetting(R.string.e0, true);
            setItemText(this.context.getString(R.string.e0));
            if (onceAlarm != null) {
                applyOnceAlarm(onceAlarm);
            } else {
                // 4 is the value durationToIndex returns for durations outside its presets.
                ThingSecurityUserSharePreferenceUtil.set("nodisturb_position", 4);
            }
        } else {
            // With repeating rules, the text depends on the device DND setting. On error nothing
            // is updated, so the text, is_no_setting and the stored position keep their previous
            // values.
            ThingHomeSdk.getMessageInstance().getDeviceDNDSetting(new IThingDataCallback<Boolean>() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                }

                @Override
                public void onSuccess(Boolean enabled) {
                    // True selects f0 for the item text and A for the 801 message; false uses e0
                    // for both, as the empty branch does.
                    NodisturbModel.this.setItemText(enabled.booleanValue() ? NodisturbModel.this.context.getString(R.string.f0) : NodisturbModel.this.context.getString(R.string.e0));
                    NodisturbModel.this.updateNoSetting(enabled.booleanValue() ? R.string.A : R.string.e0, false);
                    // The one-time rule is handled only after the setting arrives, so its 801
                    // message follows the one sent by updateNoSetting, the same order as in the
                    // empty branch.
                    if (onceAlarm != null) {
                        NodisturbModel.this.applyOnceAlarm(onceAlarm);
                    } else {
                        ThingSecurityUserSharePreferenceUtil.set("nodisturb_position", 4);
                    }
                }
            });
        }
    }

    private void applyOnceAlarm(DeviceAlarmNotDisturbVO onceAlarm) {
        // The id, the status message and the position all come from this one rule. The 801 message
        // fills R.string.z with the formatted end time. The position comes from the start-to-end
        // span; for example, a 3-hour rule gives index 1, which is saved to preferences and posted
        // to position.
        String endTime = onceAlarm.getEndTimeStamp();
        ThingSecurityUserSharePreferenceUtil.set("once_nodisturb_id", onceAlarm.getId());
        resultSuccess(801, String.format(this.context.getString(R.string.z), NotificationSettingUtil.formatEndTime(this.context, endTime)));
        int index = durationToIndex(onceAlarm.getStartTimeStamp(), endTime);
        ThingSecurityUserSharePreferenceUtil.set("nodisturb_position", index);
        setPosition(index);
    }

    private void updateNoSetting(int resMsgId, boolean noSetting) {
        // Persists the flag and reports the string as 801. When applyOnceAlarm also runs, its 801
        // arrives after this one, so a listener sees this message first and the one-time rule text
        // second.
        ThingSecurityUserSharePreferenceUtil.set("is_no_setting", noSetting);
        resultSuccess(801, this.context.getString(resMsgId));
    }

    @Override
    public void addAlarm(String startTimeStamp, String endTimeStamp, String repetition, String name) {
        // The Long returned by the core goes out as 301 and errors as 302. The repetition string
        // is passed through without checks.
        this.messageCore.addNoDisturbRuleByLoops(startTimeStamp, endTimeStamp, repetition, name, new IThingDataCallback<Long>() {
            @Override
            public void onSuccess(Long result) {
                if (NodisturbModel.this.isDebug) {
                    ToastUtil.c(NodisturbModel.this.context, "noDisturbAddAlarm onSuccess");
                }
                NodisturbModel.this.resultSuccess(301, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (NodisturbModel.this.isDebug) {
                    ToastUtil.c(NodisturbModel.this.context, "noDisturbAddAlarm onFailure");
                }
                NodisturbModel.this.resultError(302, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void addOnceAlarm(String startTimeStamp, String endTimeStamp, String name, final IBooleanCallback callback) {
        // The caller's callback runs before code 303 or 304 is sent. No loops value is passed,
        // unlike in addAlarm.
        this.messageCore.addNoDisturbRule(startTimeStamp, endTimeStamp, name, new IThingDataCallback<Long>() {
            @Override
            public void onSuccess(Long result) {
                if (NodisturbModel.this.isDebug) {
                    ToastUtil.c(NodisturbModel.this.context, "noDisturbAddOnceAlarm onSuccess");
                }
                callback.onSuccess();
                NodisturbModel.this.resultSuccess(303, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (NodisturbModel.this.isDebug) {
                    ToastUtil.c(NodisturbModel.this.context, "noDisturbAddOnceAlarm onFailure");
                }
                callback.onError(errorCode, errorMessage);
                NodisturbModel.this.resultError(304, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void editAlarm(long id, String startTimeStamp, String endTimeStamp, String name, String repetition) {
        // Arguments reach updateNoDisturbRule with name before repetition, the reverse of
        // addAlarm's parameter order. Success sends 601 with the Boolean and errors send 602.
        this.messageCore.updateNoDisturbRule(id, startTimeStamp, endTimeStamp, name, repetition, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (NodisturbModel.this.isDebug) {
                    ToastUtil.c(NodisturbModel.this.context, "editNodisturbAlarm onSuccess:");
                }
                NodisturbModel.this.resultSuccess(601, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (NodisturbModel.this.isDebug) {
                    ToastUtil.c(NodisturbModel.this.context, "editNodisturbAlarm onFailure:");
                }
                NodisturbModel.this.resultError(602, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void removeOnceAlarm(long id, final IBooleanCallback callback) {
        // The caller's callback is told first. On success 501 carries the id, but on error only
        // the callback learns of the failure and no code is sent.
        this.messageCore.deleteNoDisturbRule(id, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (NodisturbModel.this.isDebug) {
                    ToastUtil.c(NodisturbModel.this.context, "removeOnceNodisturb onSuccess:");
                }
                callback.onSuccess();
                NodisturbModel.this.resultSuccess(501, Long.valueOf(id));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (NodisturbModel.this.isDebug) {
                    ToastUtil.c(NodisturbModel.this.context, "removeOnceNodisturb onFailure:");
                }
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void removeAlarm(final long id) {
        // Uses the same 501 code as removeOnceAlarm, so listeners receive both removals in the
        // same form; errors send nothing.
        this.messageCore.deleteNoDisturbRule(id, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (NodisturbModel.this.isDebug) {
                    ToastUtil.c(NodisturbModel.this.context, "removeNodisturbList onSuccess:");
                }
                NodisturbModel.this.resultSuccess(501, Long.valueOf(id));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (NodisturbModel.this.isDebug) {
                    ToastUtil.c(NodisturbModel.this.context, "removeNodisturbList onFailure:");
                }
            }
        });
    }

    public void setPosition(Integer position) {
        // postValue lets background callbacks set the value; if several posts happen before the
        // main thread runs, only the last one is delivered.
        this.positionData.postValue(position);
    }

    public void setItemText(String itemText) {
        // The preference is written before the post, so the stored text and the LiveData hold the
        // same string.
        ThingSecurityUserSharePreferenceUtil.set("nodisturb_item_text", itemText);
        this.textData.postValue(itemText);
    }

    @Override
    public LiveData<String> getText() {
        return this.text;
    }

    @Override
    public void onDestroy() {
    }
}
