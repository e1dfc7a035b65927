/*
 * Bridges the app's push channel and the arming and alarm backend models to a set of registered
 * ThingSecurityModeListener objects for one home. Push messages of the security alert kind are
 * filtered by home id, decoded by their type field and turned into listener callbacks, sometimes
 * after a follow-up backend query. The public request methods forward to ArmedModel or AlarmModel,
 * hand results to the caller's callback and, for several of them, broadcast the result or a mapped
 * error code to every listener. The listener list is guarded by a read/write lock, and the
 * presenter caches the last known arming mode and the last completed mode-switch session id.
 */
package com.calverex.sdk.armlib.security.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.armlib.security.model.AlarmModel;
import com.calverex.sdk.armlib.security.model.ArmedModel;
import com.calverex.sdk.armlib.security.utils.SecurityCallbackUtil;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.security.bean.HomeInfoBean;
import com.calverex.sdk.security.bean.HomeModeGetBean;
import com.calverex.sdk.security.bean.alarm.AlarmActionResultBean;
import com.calverex.sdk.security.bean.alarm.AlarmDetailBean;
import com.calverex.sdk.security.bean.armed.AbnormalDeviceBean;
import com.calverex.sdk.security.bean.armed.state.HomeBaseStateBean;
import com.calverex.sdk.security.bean.armed.state.HomeConfigInfoBean;
import com.calverex.sdk.security.bean.armed.state.HomeStateBean;
import com.calverex.sdk.security.bean.mqtt.AlarmResult;
import com.calverex.sdk.security.bean.mqtt.HomeOnlineResult;
import com.calverex.sdk.security.bean.mqtt.PreModeResult;
import com.calverex.sdk.security.bean.mqtt.RealModeResult;
import com.calverex.sdk.security.callback.IThingSecurityResultCallback;
import com.calverex.sdk.security.enums.AlarmType;
import com.calverex.sdk.security.enums.CancelAlarmAction;
import com.calverex.sdk.security.enums.HomeStateType;
import com.calverex.sdk.security.enums.ModeType;
import com.calverex.sdk.security.enums.SDKErrorCode;
import com.calverex.sdk.security.listener.ThingSecurityModeListener;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.push.bean.PushAlarmBean;
import com.calverex.smart.interior.api.IThingPersonalCenterPlugin;
import com.calverex.smart.sdk.api.IThingGetBeanCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ArmedAlarmPresenter extends BasePresenter {

    /**
     * Guards modeListeners: registration, removal and clearing take the write lock, and
     * notifyModeListener takes the read lock only long enough to copy the list.
     */
    private final ReentrantReadWriteLock reentrantReadWriteLock = new ReentrantReadWriteLock();
    private final ArrayList<ThingSecurityModeListener> modeListeners = new ArrayList<>();

    private final ArmedModel mArmedModel;
    private final AlarmModel mAlarmModel;
    private final SystemPresenter mSystemPresenter;
    /**
     * Set by registerSecurityModeListener; incoming push messages are dropped unless their home id
     * matches this value, so the most recent registration decides the home for all listeners.
     */
    private long mHomeId;

    /**
     * Session id of the last mode switch seen with stage "done"; used to tell a new switch apart
     * from repeated notices of one already handled.
     */
    private String mSid = "";

    /**
     * Cached arming mode, written by the pre-switch and switch push notices, getHomeConfigInfo and
     * getHomeState, and read by getCurrentModeType.
     */
    private ModeType mModeType = ModeType.UNDEFINE;

    /**
     * The SystemPresenter starts its server clock sync here, which the pre-switch countdown later
     * relies on; initMqtt then attaches the push listener for the lifetime of this object.
     */
    public ArmedAlarmPresenter(Context context) {
        mArmedModel = new ArmedModel(context);
        mAlarmModel = new AlarmModel(context);
        mSystemPresenter = new SystemPresenter();
        initMqtt();
    }

    private void initMqtt() {
        // Any exception from the plugin lookup or listener registration is swallowed, so
        // construction still succeeds but no push events will reach the listeners.
        try {
            PluginManager.service(IThingPersonalCenterPlugin.class)
                    .getPushInstance()
                    .registerPushAlarmListener(new IThingGetBeanCallback<PushAlarmBean>() {
                        @Override
                        public void onResult(PushAlarmBean pushAlarmBean) {
                            Map<String, Object> datas = null;
                            if (pushAlarmBean != null) {
                                datas = pushAlarmBean.getDatas();
                            }

                            // Only messages whose data map carries bizType "securityAlertMsg" are
                            // handled; a null bean, null map or other business type returns
                            // without notifying anyone.
                            if (datas == null || !datas.containsKey("bizType")) {
                                return;
                            }

                            if (!"securityAlertMsg".equals(datas.get("bizType"))) {
                                return;
                            }

                            // The map is serialized once so the nested data object can be read as
                            // a JSONObject, and the same string is reused below to bind the whole
                            // message to typed result beans.
                            String dataJson = JSON.toJSONString(datas);
                            JSONObject jsonObject = JSON.parseObject(dataJson);
                            JSONObject data = jsonObject.getJSONObject("data");
                            String type = data.getString("type");

                            String hashHomeId = "";
                            if (data.containsKey("gid")) {
                                hashHomeId = data.getString("gid");
                            }

                            // When both keys are present homeId wins over gid; when neither is
                            // present the empty string cannot equal the decimal text of a long, so
                            // the message is dropped.
                            if (data.containsKey("homeId")) {
                                hashHomeId = data.getString("homeId");
                            }

                            if (!hashHomeId.equals(mHomeId + "")) {
                                return;
                            }

                            switch (type) {
                                // 报警 / 消警
                                case "ALARM_STATE_NOTICE":
                                    // State 0 means the alarm was cleared and is reported as
                                    // homeDidCancelAlarm; any other state value is reported as
                                    // homeDidAlarm.
                                    final AlarmResult alarmResult = JSON.parseObject(dataJson, AlarmResult.class);
                                    if (alarmResult == null || alarmResult.getData() == null) {
                                        return;
                                    }
                                    if (alarmResult.getData().getState() == 0) {
                                        notifyModeListener(new OnModeNotifyListener() {
                                            @Override
                                            public void onNotify(ThingSecurityModeListener listener) {
                                                listener.homeDidCancelAlarm();
                                            }
                                        });
                                    } else {
                                        notifyModeListener(new OnModeNotifyListener() {
                                            @Override
                                            public void onNotify(ThingSecurityModeListener listener) {
                                                listener.homeDidAlarm();
                                            }
                                        });
                                    }
                                    break;
                                case "alarmUpdate":
                                // New and updated alarms carry no payload here; listeners are only
                                // told to refetch alarm details themselves.
                                case "newAlarm":
                                    notifyModeListener(new OnModeNotifyListener() {
                                        @Override
                                        public void onNotify(ThingSecurityModeListener listener) {
                                            listener.shouldUpdateAlarmDetailInfo();
                                        }
                                    });
                                    break;
                                case "PRE_MODE_SWITCH_NOTICE": // 模式预切换
                                    final PreModeResult results = JSON.parseObject(dataJson, PreModeResult.class);
                                    if (results == null || results.getData() == null) {
                                        return;
                                    }
                                    final PreModeResult.DataBean preModeResultData = results.getData();
                                    if (preModeResultData.isResult()) {
                                        // Remaining delay before the mode takes effect, in
                                        // milliseconds, measured against the synced server clock
                                        // and clamped at zero. Example: enter time 1,000,030,000
                                        // and server now 1,000,000,000 give 30,000 ms, reported as
                                        // 30 seconds; an enter time already passed gives 0.
                                        long enterTime = preModeResultData.getEnterTime() - mSystemPresenter.getSyncedServerTime();
                                        final long finalTime = enterTime >= 0 ? enterTime : 0;
                                        notifyModeListener(new OnModeNotifyListener() {
                                            @Override
                                            public void onNotify(ThingSecurityModeListener listener) {
                                                // mModeType is assigned inside onNotify, so it
                                                // changes only when at least one listener is
                                                // registered; mode strings other than "0", "1" or
                                                // "2" produce no callback.
                                                switch (preModeResultData.getMode()) {
                                                    case "1":
                                                        mModeType = ModeType.MODE_STAY;
                                                        listener.homeDidEnterMode(ModeType.MODE_STAY, (int) finalTime / 1000);
                                                        break;
                                                    case "2":
                                                        mModeType = ModeType.MODE_AWAY;
                                                        listener.homeDidEnterMode(ModeType.MODE_AWAY, (int) finalTime / 1000);
                                                        break;
                                                    case "0":
                                                        mModeType = ModeType.MODE_DISARMED;
                                                        listener.homeDidEnterMode(ModeType.MODE_DISARMED, (int) finalTime / 1000);
                                                        break;
                                                }
                                            }
                                        });
                                    }
                                    break;
                                case "MODE_SWITCH_NOTICE": //模式切换
                                    final RealModeResult modeResult = JSON.parseObject(dataJson, RealModeResult.class);
                                    if (modeResult == null || modeResult.getData() == null) {
                                        return;
                                    }
                                    final RealModeResult.DataBean dataBean = modeResult.getData();
                                    ModeType type1;
                                    // Mode strings map "0" to disarmed, "1" to stay and "2" to
                                    // away; anything else becomes UNDEFINE, which is still cached
                                    // and broadcast.
                                    switch (dataBean.getMode()) {
                                        case "2":
                                            type1 = ModeType.MODE_AWAY;
                                            break;
                                        case "1":
                                            type1 = ModeType.MODE_STAY;
                                            break;
                                        case "0":
                                            type1 = ModeType.MODE_DISARMED;
                                            break;
                                        default:
                                            type1 = ModeType.UNDEFINE;
                                            break;
                                    }
                                    mModeType = type1;
                                    final ModeType finalModeType = type1;
                                    notifyModeListener(new OnModeNotifyListener() {
                                        @Override
                                        public void onNotify(ThingSecurityModeListener listener) {
                                            // The last argument is computed before mSid is updated
                                            // below, so it is true for a notice from a session not
                                            // yet completed. Example: mSid "" and a notice with
                                            // sid "abc", stage "done" yield done=true, new=true.
                                            listener.onArmedDeviceResult(finalModeType,
                                                    dataBean.getDeviceId(),
                                                    dataBean.getStage().equals("done"),
                                                    !mSid.equals(dataBean.getSid()));
                                        }
                                    });
                                    // Only the first "done" notice of a session stores its sid and
                                    // triggers a mode refresh with a null caller callback; a
                                    // repeated "abc"/"done" notice then reports new=false and does
                                    // nothing more.
                                    if (!mSid.equals(modeResult.getData().getSid())
                                            && dataBean.getStage().equals("done")) {
                                        mSid = dataBean.getSid();
                                        if (dataBean.getStage().equals("done")) {
                                            getHomeArmedMode(mHomeId, null);
                                        }
                                    }
                                    break;
                                case "ALARM_COUNTDOWN_NOTICE":
                                    // The countdown length is not in the push payload, so it is
                                    // fetched from the home info; a failed fetch is broadcast as
                                    // the QUERY_HOME_INFO error code instead.
                                    mArmedModel.getHomeInfo(mHomeId, new IThingSecurityResultCallback<HomeInfoBean>() {
                                        @Override
                                        public void onFailure(String code, String error) {
                                            notifyModeListener(new OnModeNotifyListener() {
                                                @Override
                                                public void onNotify(ThingSecurityModeListener listener) {
                                                    SecurityCallbackUtil.listenerCallback(listener, SDKErrorCode.QUERY_HOME_INFO);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onSuccess(HomeInfoBean result) {
                                            notifyModeListener(new OnModeNotifyListener() {
                                                @Override
                                                public void onNotify(ThingSecurityModeListener listener) {
                                                    listener.homeWillAlarm(result.getAlarmCountdown());
                                                }
                                            });
                                        }
                                    });
                                    break;
                                case "ALARM_VOICE_NOTICE":
                                    final AlarmResult alarmResult2 = JSON.parseObject(dataJson, AlarmResult.class);
                                    if (alarmResult2 == null || alarmResult2.getData() == null) {
                                        return;
                                    }
                                    final AlarmResult.DataBean voiceData = alarmResult2.getData();
                                    notifyModeListener(new OnModeNotifyListener() {
                                        @Override
                                        public void onNotify(ThingSecurityModeListener listener) {
                                            // State 0 means the alarm voice is off; any other
                                            // value reports it as on.
                                            listener.alarmVoiceDidChanged(voiceData.getState() != 0);
                                        }
                                    });
                                    break;
                                case "BYPASS_NOTICE":
                                    notifyModeListener(new OnModeNotifyListener() {
                                        @Override
                                        public void onNotify(ThingSecurityModeListener listener) {
                                            listener.shouldUpdateAbnormalDevices();
                                        }
                                    });
                                    break;
                                case "IGNORE_DEVICE_NOTICE":
                                    notifyModeListener(new OnModeNotifyListener() {
                                        @Override
                                        public void onNotify(ThingSecurityModeListener listener) {
                                            listener.shouldUpdateIrregularDevices();
                                        }
                                    });
                                    break;
                                case "HOME_ONLINE_NOTICE":
                                    final HomeOnlineResult homeOnlineResult = JSON.parseObject(dataJson, HomeOnlineResult.class);
                                    notifyModeListener(new OnModeNotifyListener() {
                                        @Override
                                        public void onNotify(ThingSecurityModeListener listener) {
                                            // Online state 2 is reported as offline and every
                                            // other value as online; listeners receive this call
                                            // first, then the security gateway status in a second
                                            // full pass.
                                            listener.homeOnlineStateDidChange(homeOnlineResult.getData().getOnlineState() != 2);
                                        }
                                    });
                                    notifyModeListener(new OnModeNotifyListener() {
                                        @Override
                                        public void onNotify(ThingSecurityModeListener listener) {
                                            listener.hasSecurityGatewayOnlineState(
                                                    homeOnlineResult.getData().getSecurityGatewayOnlineStatus());
                                        }
                                    });
                                    break;
                                default:
                                    break;
                            }

                        }
                    });
        } catch (Exception ignored) {
        }
    }

    /**
     * Copies the listeners while holding the read lock, then calls the given action on each copy
     * after releasing it, so a listener may call register or unregister from inside its callback.
     */
    private void notifyModeListener(OnModeNotifyListener listener) {
        ReentrantReadWriteLock.ReadLock readLock = reentrantReadWriteLock.readLock();
        List<ThingSecurityModeListener> snapshot;

        try {
            readLock.lock();
            snapshot = new ArrayList<>(modeListeners);
        } finally {
            readLock.unlock();
        }
        for (ThingSecurityModeListener item : snapshot) {

            listener.onNotify(item);
        }
    }

    /**
     * Passes the action's value through unchanged; the result goes only to the caller, not to the
     * mode listeners.
     */
    public void cancelAlarm(long homeId, CancelAlarmAction action, IThingSecurityResultCallback<Boolean> listener) {
        mAlarmModel.cancelAlarm(homeId, action.getValue(), listener);
    }

    /**
     * The mode is sent as the decimal text of its value; on success the caller gets the device
     * list first, then every listener receives it through hasArmAbility, while failures reach only
     * the caller.
     */
    public void checkArmed(long homeId, ModeType modeType, IThingSecurityResultCallback<List<String>> listener) {
        mArmedModel.checkArmed(homeId, modeType.getValue() + "", new IThingSecurityResultCallback<List<String>>() {
            @Override
            public void onFailure(String code, String error) {
                if (listener != null) {
                    listener.onFailure(code, error);
                }
            }

            @Override
            public void onSuccess(final List<String> result) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
                notifyModeListener(new OnModeNotifyListener() {
                    @Override
                    public void onNotify(ThingSecurityModeListener listener) {
                        listener.hasArmAbility(result);
                    }
                });
            }
        });
    }

    /**
     * Success is ignored; a failure is broadcast to all listeners with the DISABLE_ALARM_VOICE
     * error code rather than returned to a caller.
     */
    public void disableAlarmVoice(long homeId) {
        mAlarmModel.disableAlarmVoice(homeId, new IThingSecurityResultCallback<Boolean>() {
            @Override
            public void onFailure(String code, String error) {
                notifyModeListener(new OnModeNotifyListener() {
                    @Override
                    public void onNotify(ThingSecurityModeListener listener) {
                        SecurityCallbackUtil.listenerCallback(listener, SDKErrorCode.DISABLE_ALARM_VOICE);
                    }
                });
            }

            @Override
            public void onSuccess(Boolean result) {
            }
        });
    }

    /**
     * Same pattern as disableAlarmVoice, using the ENABLE_ALARM_VOICE error code on failure.
     */
    public void enableAlarmVoice(long homeId) {
        mAlarmModel.enableAlarmVoice(homeId, new IThingSecurityResultCallback<Boolean>() {
            @Override
            public void onFailure(String code, String error) {
                notifyModeListener(new OnModeNotifyListener() {
                    @Override
                    public void onNotify(ThingSecurityModeListener listener) {
                        SecurityCallbackUtil.listenerCallback(listener, SDKErrorCode.ENABLE_ALARM_VOICE);
                    }
                });
            }

            @Override
            public void onSuccess(Boolean result) {
            }
        });
    }

    public void getAbnormalDevices(long homeId, IThingSecurityResultCallback<ArrayList<AbnormalDeviceBean>> listener) {
        mArmedModel.getAbnormalDevice(homeId, listener);
    }

    public void getAlarmConfigInfoWithHomeId(long homeId, IThingSecurityResultCallback<AlarmActionResultBean> listener) {
        mAlarmModel.getAlarmConfigInfoWithHomeId(homeId, listener);
    }

    public void getAlarmInfo(long homeId, IThingSecurityResultCallback<AlarmDetailBean> listener) {
        mAlarmModel.getAlarmInfo(homeId, listener);
    }

    /**
     * Returns the cached value only; it stays UNDEFINE until a push notice, getHomeConfigInfo or
     * an online getHomeState has set it.
     */
    public ModeType getCurrentModeType() {
        return mModeType;
    }

    /**
     * The caller callback may be null, as in the refresh after a completed mode switch. On success
     * every listener gets homeDidEnterMode with a zero delay for modes "0", "1" and "2"; this path
     * does not write mModeType. On failure listeners get the QUERY_MODE error code.
     */
    public void getHomeArmedMode(long homeId, final IThingSecurityResultCallback<HomeModeGetBean> listener) {
        mArmedModel.getHomeModel(homeId, new IThingSecurityResultCallback<HomeModeGetBean>() {
            @Override
            public void onFailure(String code, String error) {
                if (listener != null) {
                    listener.onFailure(code, error);
                }
                notifyModeListener(new OnModeNotifyListener() {
                    @Override
                    public void onNotify(ThingSecurityModeListener listener) {
                        SecurityCallbackUtil.listenerCallback(listener, SDKErrorCode.QUERY_MODE);
                    }
                });
            }

            @Override
            public void onSuccess(final HomeModeGetBean result) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
                notifyModeListener(new OnModeNotifyListener() {
                    @Override
                    public void onNotify(ThingSecurityModeListener listener) {
                        switch (result.getMode()) {
                            case "0":
                                listener.homeDidEnterMode(ModeType.MODE_DISARMED, 0L);
                                break;
                            case "1":
                                listener.homeDidEnterMode(ModeType.MODE_STAY, 0L);
                                break;
                            case "2":
                                listener.homeDidEnterMode(ModeType.MODE_AWAY, 0L);
                                break;
                        }
                    }
                });
            }
        });
    }

    public void getHomeConfigInfo(long homeId,
                                  IThingSecurityResultCallback<HomeConfigInfoBean> listener) {
        mArmedModel.getHomeConfigInfo(homeId, new IThingSecurityResultCallback<HomeConfigInfoBean>() {
            @Override
            public void onFailure(String code, String error) {
                if (listener != null) {
                    listener.onFailure(code, error);
                }
            }

            @Override
            public void onSuccess(HomeConfigInfoBean result) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
                // The mode from the config is cached after the caller is served; no listener is
                // notified on either path.
                mModeType = result.getModeType();
            }
        });
    }

    public void getHomeState(long homeId, final IThingSecurityResultCallback<HomeBaseStateBean> listener) {
        mArmedModel.getHomeState(homeId, new IThingSecurityResultCallback<HomeBaseStateBean>() {
            @Override
            public void onFailure(String code, String error) {
                if (listener != null) {
                    listener.onFailure(code, error);
                }
            }

            @Override
            public void onSuccess(final HomeBaseStateBean homeBaseStateBean) {
                if (listener != null) {
                    listener.onSuccess(homeBaseStateBean);
                }
                // Only an online state carries an armed mode, so the cast is done just for that
                // type and the cache is left as it was for other states; every listener receives
                // the state either way.
                if (homeBaseStateBean.getType() == HomeStateType.HOME_STATE_ONLINE) {
                    mModeType = ((HomeStateBean) homeBaseStateBean).getArmedMode();
                }
                notifyModeListener(new OnModeNotifyListener() {
                    @Override
                    public void onNotify(ThingSecurityModeListener listener) {
                        listener.homeStateBean(homeBaseStateBean);
                    }
                });
            }
        });
    }

    public void getIrregularDevicesByMode(long homeId, ModeType modeType, IThingSecurityResultCallback<ArrayList<String>> listener) {
        // The mode is passed as the decimal text of its value, as in checkArmed.
        mArmedModel.getIrregularDevicesByMode(homeId, modeType.getValue() + "", listener);
    }

    /**
     * Returns the backing list itself rather than a snapshot, so reads or changes made through it
     * do not take the lock used elsewhere.
     */
    public ArrayList<ThingSecurityModeListener> getSecurityModeListener() {
        return modeListeners;
    }

    @Override
    public void onDestroy() {
        // Tears down both models and the clock presenter, then clears the listeners under the
        // write lock so no later push or result callback reaches them.
        super.onDestroy();
        if (mArmedModel != null) {
            mArmedModel.onDestroy();
        }
        if (mAlarmModel != null) {
            mAlarmModel.onDestroy();
        }
        if (mSystemPresenter != null) {
            mSystemPresenter.onDestroy();
        }
        ReentrantReadWriteLock.WriteLock writeLock = reentrantReadWriteLock.writeLock();
        try {
            writeLock.lock();
            modeListeners.clear();
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * The same listener can be added more than once and will then be notified once per entry; the
     * home id is overwritten for everyone.
     */
    public void registerSecurityModeListener(final long homeId, final ThingSecurityModeListener listener) {
        mHomeId = homeId;
        ReentrantReadWriteLock.WriteLock writeLock = reentrantReadWriteLock.writeLock();
        try {
            writeLock.lock();
            modeListeners.add(listener);
        } finally {
            writeLock.unlock();
        }
    }

    public void triggerAlarm(long homeId, AlarmType alarmType, IThingSecurityResultCallback<Boolean> listener) {
        mAlarmModel.triggerAlarm(homeId, alarmType, listener);
    }

    /**
     * ArrayList.remove drops only the first matching entry, so a listener added twice needs two
     * calls.
     */
    public void unregisterListener(ThingSecurityModeListener listener) {
        ReentrantReadWriteLock.WriteLock writeLock = reentrantReadWriteLock.writeLock();
        try {
            writeLock.lock();
            modeListeners.remove(listener);
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * The mode is sent as the decimal text of its value; success does nothing here, and a failure
     * is broadcast to all listeners as the QUERY_HOME_INFO error code.
     */
    public void updateArmedState(long homeId, ModeType type) {
        mArmedModel.updateArmedState(homeId, type.getValue() + "", new IThingSecurityResultCallback<String>() {
            @Override
            public void onFailure(String code, String error) {
                notifyModeListener(new OnModeNotifyListener() {
                    @Override
                    public void onNotify(ThingSecurityModeListener listener) {
                        SecurityCallbackUtil.listenerCallback(listener, SDKErrorCode.QUERY_HOME_INFO);
                    }
                });
            }

            @Override
            public void onSuccess(String result) {
            }
        });
    }

    /**
     * One callback action applied to each listener in the snapshot taken by notifyModeListener.
     */
    interface OnModeNotifyListener {
        void onNotify(ThingSecurityModeListener listener);
    }
}
