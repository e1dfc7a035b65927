/*
 * Builds the notification-switch menus for a settings screen and keeps their on/off states in
 * SwitchUtils in step with the push service. Construction starts a chain of calls. PushStatusModel
 * checks the account-wide push status, then ThirdIntegrationModel adds phone and SMS alarm types
 * when they are shown. Each type's status is then fetched and cached, and the do-not-disturb list
 * is reloaded to build a subtitle. Each finished update posts result code 100. The menu getters
 * read only the cached switches and the subtitle field, so their rows reflect whatever the chain
 * has stored so far. setPushSwitch writes through to the service and posts 102 on success.
 */
package com.calverex.smart.message.base.model.nodisturb;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.activity.remind.usecase.ServerStatus;
import com.calverex.smart.message.base.activity.remind.usecase.ServerType;
import com.calverex.smart.message.base.utils.MenuUtils;
import com.calverex.smart.message.base.utils.PushStatusUtils;
import com.calverex.smart.message.utils.NotificationSettingUtil;
import com.calverex.smart.message.utils.SwitchUtils;
import com.calverex.smart.personal.message.core.api.PersonalMessageCore;
import com.calverex.smart.personal.core.bean.AlarmTimesCount;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.sdk.bean.push.PushType;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns one PushStatusModel and one ThirdIntegrationModel for the loading chain, plus a Context
 * used to format the end-time subtitle.
 */
public class NodisturbSwitchModel extends BaseModel implements INodisturbSwitchModel {
    /**
     * Shown under the do-not-disturb row; only reload replaces it, so until the first reload
     * succeeds the row shows this initial string.
     */
    private String dndSubTitle = mContext.getString(R.string.e0);
    private PushStatusModel pushStatusModel = new PushStatusModel();
    private ThirdIntegrationModel thirdIntegrationModel = new ThirdIntegrationModel();

    private Context context;

    public NodisturbSwitchModel(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
        this.context = context;
        // Starts the whole loading chain immediately, so every instance issues network requests as
        // soon as it is built.
        init();
    }

    public void init() {
        pushStatusModel.queryPushStatus((Boolean enabled) -> {
            onPushStatusLoaded(enabled);
        });
    }

    /**
     * Any reported value leads on to loading integrations. If PushStatusModel gives no callback
     * (null or empty status), the chain stops before this and no switch is ever fetched.
     */
    private void onPushStatusLoaded(Boolean enabled) {
        loadThirdIntegrations();
    }

    private void loadThirdIntegrations() {
        // These four types are always queried. Phone and SMS are appended only when the
        // integration list shows them. For example, if only the call service is shown, the list
        // grows to five types.
        List<PushType> types = new ArrayList<>();
        types.add(PushType.PUSH_ALARM);
        types.add(PushType.PUSH_ALARM_SYSTEM);
        types.add(PushType.PUSH_FAMILY);
        types.add(PushType.PUSH_NOTIFY);
        // ThirdIntegrationModel answers on both success and failure, so the chain continues either
        // way.
        thirdIntegrationModel.loadPushTypes((List<PushType> loaded) -> {
            mergeAndRefresh(types, loaded);
        });
    }

    private void mergeAndRefresh(List<PushType> types, List<PushType> loaded) {
        types.addAll(loaded);
        // Availability is taken from the loaded list alone, so a failed integration request (empty
        // list) marks both phone and SMS as unavailable and hides their rows in getOnceMenus.
        saveSmsPhoneSwitches(loaded);
        fetchPushStatuses(types);
        // reload is started right after the status requests are sent, not after they answer. The
        // switch updates and the subtitle update can therefore arrive in any order, each posting
        // its own code 100.
        reload();
    }

    private void fetchPushStatuses(List<PushType> types) {
        for (PushType pushType : types) {
            // One request per type, each handled on its own; a failed reply leaves that type's
            // cached value untouched and posts nothing.
            ThingHomeSdk.getPushInstance().getPushStatusByType(pushType, new IThingDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean enabled) {
                    // Phone and SMS states need a package check before being stored, so their code
                    // 100 is posted from handleAlarmPackageSwitch instead of here.
                    if (pushType == PushType.PUSH_ALARM_PHONE || pushType == PushType.PUSH_ALARM_SMS) {
                        handleAlarmPackageSwitch(pushType, enabled);
                    } else {
                        applySwitch(pushType, enabled);
                        resultSuccess(100, null);
                    }
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                }
            });
        }
    }

    private void saveSmsPhoneSwitches(List<PushType> types) {
        SwitchUtils.setAlarmPhoneServiceAvailable(types.contains(PushType.PUSH_ALARM_PHONE));
        SwitchUtils.setAlarmSmsServiceAvailable(types.contains(PushType.PUSH_ALARM_SMS));
    }

    /**
     * Stores the server's phone or SMS state only after checking the purchased package.
     * NOT_PURCHASED, EXPIRED or USED_UP forces the cached switch off even if the server reported
     * true; any other status keeps the server value. If the package query fails, nothing is stored
     * or posted.
     */
    private void handleAlarmPackageSwitch(final PushType pushType, final boolean enabled) {
        if (pushType == PushType.PUSH_ALARM_PHONE) {
            // Phone uses queryAlarmTimes with no service type, while SMS passes ServerType.SMS to
            // queryAlarmTimesCount.
            PersonalMessageCore.createPushCore().queryAlarmTimes(new Business.ResultListener<AlarmTimesCount>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, AlarmTimesCount alarmTimesCount, String apiName) {
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, AlarmTimesCount alarmTimesCount, String apiName) {
                    ServerStatus serverStatus = ServerStatus.Companion.fromValue(alarmTimesCount.getPackageStatus());
                    // Example: the server reports the phone alarm as enabled but the package is
                    // EXPIRED, so the cached phone switch becomes false.
                    if (serverStatus == ServerStatus.NOT_PURCHASED || serverStatus == ServerStatus.EXPIRED || serverStatus == ServerStatus.USED_UP) {
                        applySwitch(pushType, false);
                    } else {
                        applySwitch(pushType, enabled);
                    }
                    resultSuccess(100, null);
                }
            });
        } else if (pushType == PushType.PUSH_ALARM_SMS) {
            PersonalMessageCore.createPushCore().queryAlarmTimesCount(ServerType.SMS.getValue(), new Business.ResultListener<AlarmTimesCount>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, AlarmTimesCount alarmTimesCount, String apiName) {
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, AlarmTimesCount alarmTimesCount, String apiName) {
                    ServerStatus serverStatus = ServerStatus.Companion.fromValue(alarmTimesCount.getPackageStatus());
                    if (serverStatus == ServerStatus.NOT_PURCHASED || serverStatus == ServerStatus.EXPIRED || serverStatus == ServerStatus.USED_UP) {
                        applySwitch(pushType, false);
                    } else {
                        applySwitch(pushType, enabled);
                    }
                    resultSuccess(100, null);
                }
            });
        }
    }

    /**
     * Maps a push type to its cached flag in SwitchUtils; a type without a branch here, such as
     * PUSH_MARKETING, changes nothing.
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

    @Deprecated
    final void onPushStatusSaved(boolean enabled) {
        // Saves 1 for on and 0 for off, then reports result code 909 with the new state;
        // SwitchCallback calls this on a successful save.
        PushStatusUtils.savePushStatus(enabled ? 1 : 0);
        resultSuccess(909, enabled);
    }

    @Override
    public void reload() {
        // Rebuilds dndSubTitle from the full DND list. If this request fails, the subtitle keeps
        // its previous value and nothing is posted.
        ThingHomeSdk.getMessageInstance().getAllDNDList(new IThingDataCallback<ArrayList<DeviceAlarmNotDisturbVO>>() {
            @Override
            public void onSuccess(ArrayList<DeviceAlarmNotDisturbVO> deviceAlarmNotDisturbVOS) {
                ArrayList<DeviceAlarmNotDisturbVO> repeatDNDList = new ArrayList<>();
                boolean hasDND = false;
                String endTime = "";
                ArrayList<DeviceAlarmNotDisturbVO> onceDNDList = new ArrayList<>();

                for(DeviceAlarmNotDisturbVO vo : deviceAlarmNotDisturbVOS) {
                    // An entry whose loops string is exactly seven zeros counts as one-off; any
                    // other value, including null, counts as repeating.
                    if (!TextUtils.equals(vo.getLoops(), "0000000")) {
                        repeatDNDList.add(vo);
                    } else{
                        onceDNDList.add(vo);
                    }
                }

                if(!onceDNDList.isEmpty()) {
                    hasDND = true;
                    // Only the first one-off entry's end timestamp feeds the subtitle; later
                    // one-off entries are not read.
                    endTime = onceDNDList.get(0).getEndTimeStamp();
                }

                if (repeatDNDList.isEmpty()) {
                    dndSubTitle = mContext.getString(R.string.e0);
                    // A valid one-off end time replaces the default text. Example: one one-off
                    // entry with a valid end timestamp and no repeating entries yields the
                    // formatted end-time subtitle.
                    if(hasDND && NotificationSettingUtil.isValidEndTime(endTime)) {
                        dndSubTitle = String.format(context.getString(R.string.z), NotificationSettingUtil.formatEndTime(context, endTime));
                    }
                    resultSuccess(100, null);
                } else {
                    // Copied into effectively final locals so the nested callback can read them.
                    boolean finalHasDND = hasDND;
                    String finalEndTime = endTime;
                    // With repeating entries present, the base text depends on the device DND
                    // setting, but a valid one-off end time still overrides it in both branches.
                    // If this request fails, dndSubTitle is not updated and nothing is posted.
                    ThingHomeSdk.getMessageInstance().getDeviceDNDSetting(new IThingDataCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean dndEnabled) {
                            if (dndEnabled) {
                                dndSubTitle = mContext.getString(R.string.A);
                                if(finalHasDND && NotificationSettingUtil.isValidEndTime(finalEndTime)) {
                                    dndSubTitle = String.format(context.getString(R.string.z), NotificationSettingUtil.formatEndTime(context, finalEndTime));
                                }
                            } else {
                                dndSubTitle = mContext.getString(R.string.e0);
                                if(finalHasDND && NotificationSettingUtil.isValidEndTime(finalEndTime)) {
                                    dndSubTitle = String.format(context.getString(R.string.z), NotificationSettingUtil.formatEndTime(context, finalEndTime));
                                }
                            }
                            resultSuccess(100, null);
                        }

                        @Override
                        public void onError(String settingErrorCode, String settingErrorMsg) {

                        }
                    });
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public List<MenuBean> getMainMenus() {
        List<List<IMenuBean>> listArrayList = new ArrayList<>();

        // Both rows read only cached switches, so they show whatever SwitchUtils holds at the
        // moment of the call.
        boolean pushEnabled = SwitchUtils.getFamilySwitch();
        boolean notifyEnabled = SwitchUtils.getNotifySwitch();

        List<IMenuBean> menuBeans = new ArrayList<>();

        IMenuBean familyItem = new IMenuBean();
        familyItem.setTag("TAG_FAMILY");
        // The family row's title depends on whether family configuration is enabled; the rest of
        // the row is built the same way in both cases.
        if (FamilyConfigUtil.isFamilyConfigEnabled()) {
            familyItem.setTitle(MicroContext.getApplication().getString(R.string.m0));
        } else {
            familyItem.setTitle(MicroContext.getApplication().getString(R.string.k0));
        }

        if (pushEnabled) {
            // Switch mode 1 marks an enabled switch and 2 a disabled one, the same convention as
            // the other rows.
            familyItem.setSwitchMode(1);
        } else {
            familyItem.setSwitchMode(2);
        }
        familyItem.setTitleDesc(MicroContext.getApplication().getString(R.string.C0));
        familyItem.setTarget("");
        menuBeans.add(familyItem);


        IMenuBean notifyItem = new IMenuBean();
        notifyItem.setTag("TAG_NOTIFY");
        notifyItem.setTitle(MicroContext.getApplication().getString(R.string.u0));

        if (notifyEnabled) {
            notifyItem.setSwitchMode(1);
        } else {
            notifyItem.setSwitchMode(2);
        }
        notifyItem.setTitleDesc(MicroContext.getApplication().getString(R.string.C0));
        notifyItem.setTarget("");
        menuBeans.add(notifyItem);


        // All rows go into a single group, which MenuUtils turns into the final menu list.
        listArrayList.add(menuBeans);
        return MenuUtils.buildMenus(listArrayList);
    }

    @Override
    public List<MenuBean> getRepeatMenus() {
        List<List<IMenuBean>> listArrayList = new ArrayList<>();

        boolean alarmEnable = SwitchUtils.getAlarmSwitch();


        List<IMenuBean> menuBeans = new ArrayList<>();

        IMenuBean alarmItem = new IMenuBean();
        alarmItem.setTag("TAG_ALARM");
        alarmItem.setTitle(MicroContext.getApplication().getString(R.string.X0));

        if (alarmEnable) {
            alarmItem.setSwitchMode(1);
        } else {
            alarmItem.setSwitchMode(2);
        }
        alarmItem.setTarget("");
        menuBeans.add(alarmItem);

        // The DND row appears only while the alarm switch is on, and its subtitle is the last
        // value reload stored.
        if (alarmEnable) {
            //开启免打扰
            IMenuBean dndItem = new IMenuBean();
            dndItem.setTag("TAG_ALARM_DND");
            dndItem.setTitle(MicroContext.getApplication().getString(R.string.C));
            // Unlike the alarm row, this row has no switch mode and is marked clickable with "1".
            dndItem.setClick("1");
            dndItem.setSubTitle(dndSubTitle);
            dndItem.setItemContentDesc(MicroContext.getApplication().getString(R.string.b));
            dndItem.setTarget("");
            menuBeans.add(dndItem);
        }


        listArrayList.add(menuBeans);
        return MenuUtils.buildMenus(listArrayList);
    }

    @Override
    public void setPushSwitch(final PushType pushType, boolean enabled) {
        // Skips the request when the wanted state already matches the cached one, so repeated taps
        // with the same value send nothing and post nothing. PUSH_MARKETING is compared against
        // the preference nodisturb_switch_other, which counts as true when unset.
        if ((pushType == PushType.PUSH_ALARM && enabled == SwitchUtils.getAlarmSwitch())
                || (pushType == PushType.PUSH_ALARM_SYSTEM && enabled == SwitchUtils.getAlarmSystemSwitch())
                || (pushType == PushType.PUSH_ALARM_PHONE && enabled == SwitchUtils.getAlarmPhoneSwitch())
                || (pushType == PushType.PUSH_ALARM_SMS && enabled == SwitchUtils.getAlarmSmsSwitch())
                || (pushType == PushType.PUSH_FAMILY && enabled == SwitchUtils.getFamilySwitch())
                || (pushType == PushType.PUSH_NOTIFY && enabled == SwitchUtils.getNotifySwitch())
                || (pushType == PushType.PUSH_MARKETING && enabled == PreferencesUtil.getBoolean("nodisturb_switch_other", true))) {
            return;
        }

        // The cache changes only after the server accepts the change. A failed call leaves the row
        // at its old state and reports -100 with the server's code and message.
        ThingHomeSdk.getPushInstance().setPushStatusByType(pushType, enabled, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                applySwitch(pushType, enabled);
                // Code 102 carries the server's Boolean result.
                resultSuccess(102, result);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(-100, errorCode, errorMsg);
            }
        });
    }

    @Override
    public List<MenuBean> getOnceMenus() {
        List<List<IMenuBean>> listArrayList = new ArrayList<>();
        List<IMenuBean> menuBeans = new ArrayList<>();
        //只有告警开关开启了，以下子项才会展示
        if (SwitchUtils.getAlarmSwitch()) {

            IMenuBean alarmSystemItem = new IMenuBean();
            alarmSystemItem.setTag("TAG_ALARM_SYSTEM");
            alarmSystemItem.setTitle(MicroContext.getApplication().getString(R.string.W0));

            if (SwitchUtils.getAlarmSystemSwitch()) {
                alarmSystemItem.setSubTitle(mContext.getString(R.string.f0));
            } else {
                alarmSystemItem.setSubTitle(mContext.getString(R.string.e0));
            }

            alarmSystemItem.setTitleDesc(MicroContext.getApplication().getString(R.string.y0));
            alarmSystemItem.setTarget("");
            alarmSystemItem.setClick("1");
            menuBeans.add(alarmSystemItem);

            //是否需要展示 电话告警
            if (SwitchUtils.isAlarmPhoneServiceAvailable()) {
                // Shown only when the last integration load marked the phone service available.
                // Its subtitle follows the cached phone switch, which handleAlarmPackageSwitch may
                // have forced off.
                IMenuBean alarmPhoneItem = new IMenuBean();
                alarmPhoneItem.setTag("TAG_ALARM_PHONE");
                alarmPhoneItem.setTitle(MicroContext.getApplication().getString(R.string.G0));

                if (SwitchUtils.getAlarmPhoneSwitch()) {
                    alarmPhoneItem.setSubTitle(mContext.getString(R.string.f0));
                } else {
                    alarmPhoneItem.setSubTitle(mContext.getString(R.string.e0));
                }
                alarmPhoneItem.setTarget("");
                alarmPhoneItem.setClick("1");
                menuBeans.add(alarmPhoneItem);
            }

            //是否需要展示 短信告警
            if (SwitchUtils.isAlarmSmsServiceAvailable()) {
                // Same rule as the phone row, using the SMS availability flag and the cached SMS
                // switch.
                IMenuBean alarmSmsItem = new IMenuBean();
                alarmSmsItem.setTag("TAG_ALARM_MESSAGE");
                alarmSmsItem.setTitle(MicroContext.getApplication().getString(R.string.O0));

                if (SwitchUtils.getAlarmSmsSwitch()) {
                    alarmSmsItem.setSubTitle(mContext.getString(R.string.f0));
                } else {
                    alarmSmsItem.setSubTitle(mContext.getString(R.string.e0));
                }
                alarmSmsItem.setTarget("");
                alarmSmsItem.setClick("1");

                menuBeans.add(alarmSmsItem);
            }
        }
        // When the alarm switch is off, an empty group is still added and passed to MenuUtils.
        listArrayList.add(menuBeans);
        return MenuUtils.buildMenus(listArrayList);
    }

    @Override
    public void onDestroy() {
        // Cancels outstanding message-instance requests, then releases the push instance used by
        // the status calls here.
        ThingHomeSdk.getMessageInstance().cancelAll();
        ThingHomeSdk.getPushInstance().onDestroy();
    }
}
