/*
 * Keeps per-device voice-session state in plain HashMaps keyed by devId. This covers audio state,
 * the expect-speech initiator and its deadline, the last playback and indicator events, start
 * arguments, pending ids, product info, flags and speech delay times. Getters fall back to
 * defaults when a device has no entry: idle, 2000, 8000, false or null. notifyAudioState stores a
 * new state and then tells the single StateCallBack. The three update methods build event records
 * from directives or indicator values and store them. Only notifyAudioState is synchronized; other
 * map reads and writes are not.
 */
package com.tuya.smart.alexa.speech;

import android.text.TextUtils;

import com.calverex.smart.alexa.speech.api.bean.AlexaAudioEnum;
import com.calverex.smart.alexa.speech.api.bean.AudioStartArgs;
import com.calverex.smart.alexa.speech.api.bean.AvsItem;
import com.calverex.smart.alexa.speech.api.bean.Event;
import com.tuya.smart.alexa.speech.bean.ProductInfoBean;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.HashMap;

public class AlexaStateManager {

    /**
     * Single listener: setStateCallBack replaces any earlier one, and clearAll sets it to null.
     */
    public StateCallBack stateCallBack;
    public final HashMap<String, AlexaAudioEnum.AudioState> audioStates = new HashMap<>();
    public final HashMap<String, Event.Initiator> initiators = new HashMap<>();
    public final HashMap<String, Event> playbackEvents = new HashMap<>();
    public final HashMap<String, Event> indicatorEvents = new HashMap<>();
    public final HashMap<String, AudioStartArgs> audioStartArgs = new HashMap<>();
    /**
     * Holds absolute times in milliseconds (current time plus the directive's timeout) and is
     * written only by updateInitiator.
     */
    public final HashMap<String, Long> timeouts = new HashMap<>();
    public final HashMap<String, ArrayList<String>> pendingIds = new HashMap<>();
    public final HashMap<String, ProductInfoBean> productInfos = new HashMap<>();
    public final HashMap<String, Boolean> flags = new HashMap<>();
    public final HashMap<String, Integer> expectDelayTimes = new HashMap<>();

    public void setStateCallBack(StateCallBack stateCallBack) {
        this.stateCallBack = stateCallBack;
    }

    public void removeInitiator(String devId) {
        if (!TextUtils.isEmpty(devId)) {
            initiators.remove(devId);
        }
    }

    public void removePlaybackEvent(String devId) {
        if (!TextUtils.isEmpty(devId)) {
            playbackEvents.remove(devId);
        }
    }


    /**
     * Creates and stores an empty list on first use, so additions to the returned list are seen on
     * the next call. For an empty or null devId nothing is created, and the result is whatever the
     * map already holds, normally null.
     */
    public ArrayList<String> getPendingIds(String devId) {
        if (!TextUtils.isEmpty(devId) && pendingIds.get(devId) == null) {
            ArrayList<String> list = new ArrayList<>();
            pendingIds.put(devId, list);
        }
        return pendingIds.get(devId);
    }

    /**
     * 获取延时时间
     *
     * @param devId
     * @return
     */
    public int getExpectDelayTime(String devId) {
        Integer time = expectDelayTimes.get(devId);
        // Falls back to 2000 when no delay has been set for the device, including for a null
        // devId.
        return time != null ? time : 2000;
    }

    public Event.Initiator getInitiator(String devId) {
        if (!TextUtils.isEmpty(devId)) {
            return initiators.get(devId);
        }
        return null;
    }

    /**
     * Returns the deadline stored by updateInitiator, or 8000 for an empty devId or a device with
     * no entry.
     */
    public long getTimeout(String devId) {
        if (!TextUtils.isEmpty(devId) && timeouts.get(devId) != null) {
            Long value = timeouts.get(devId);
            if (value != null) {
                return value;
            }
        }
        return 8000;
    }


    public ProductInfoBean getProductInfo(String devId) {
        if (!TextUtils.isEmpty(devId) && productInfos.get(devId) != null) {
            return productInfos.get(devId);
        }
        return null;
    }

    public AudioStartArgs getAudioStartArgs(String devId) {
        if (!TextUtils.isEmpty(devId) && audioStartArgs.get(devId) != null) {
            return audioStartArgs.get(devId);
        }
        return null;
    }

    public AlexaAudioEnum.AudioState getAudioState(String devId) {
        if (!TextUtils.isEmpty(devId) && audioStates.get(devId) != null) {
            return audioStates.get(devId);
        }
        return AlexaAudioEnum.AudioState.AVS_STATE_IDLE;
    }


    public boolean isFlagged(String devId) {
        if (!TextUtils.isEmpty(devId) && flags.get(devId) != null) {
            Boolean flag = flags.get(devId);
            if (flag != null) {
                return flag.booleanValue();
            }
        }
        return false;
    }

    /**
     * This and shouldSuppressEarcon read the stored AudioStartArgs and return false when none has
     * been stored for the device.
     */
    public boolean shouldPlayVoice(String devId) {
        if (!TextUtils.isEmpty(devId) && audioStartArgs.get(devId) != null) {
            AudioStartArgs startArgs = audioStartArgs.get(devId);
            if (startArgs != null) {
                return startArgs.isPlayVoice();
            }
        }
        return false;
    }

    public boolean shouldSuppressEarcon(String devId) {
        if (!TextUtils.isEmpty(devId) && audioStartArgs.get(devId) != null) {
            AudioStartArgs startArgs = audioStartArgs.get(devId);
            if (startArgs != null) {
                return startArgs.isSuppressEarcon();
            }
        }
        return false;
    }

    /**
     * Clears seven maps and drops the callback; flags, timeouts and indicatorEvents keep their
     * entries.
     */
    public void clearAll() {
        audioStates.clear();
        initiators.clear();
        playbackEvents.clear();
        audioStartArgs.clear();
        pendingIds.clear();
        productInfos.clear();
        expectDelayTimes.clear();
        stateCallBack = null;
    }

    /**
     * Removes the device from the same seven maps as clearAll. Its flags, timeout and indicator
     * event remain, and the state callback stays set.
     */
    public void removeDevice(String devId) {
        audioStates.remove(devId);
        initiators.remove(devId);
        playbackEvents.remove(devId);
        audioStartArgs.remove(devId);
        pendingIds.remove(devId);
        productInfos.remove(devId);
        expectDelayTimes.remove(devId);
    }

    public void setExpectDelayTime(String devId, int delayTime) {
        String message = "setExpectSpeechDelayTime   expectDelayTimeList.put devid = " + devId + ",time = " + delayTime;
        // devId is not checked; HashMap accepts a null key, and getExpectDelayTime(null) would
        // then return this value.
        expectDelayTimes.put(devId, delayTime);
    }

    public void setFlag(String devId, boolean flag) {
        if (devId != null) {
            flags.put(devId, flag);
        }
    }

    public void setProductInfo(String devId, ProductInfoBean bean) {
        if (!TextUtils.isEmpty(devId) && bean != null) {
            productInfos.put(devId, bean);
        }
    }

    public void setAudioStartArgs(String devId, AudioStartArgs args) {
        if (!TextUtils.isEmpty(devId) && args != null) {
            audioStartArgs.put(devId, args);
        }
    }

    /**
     * Synchronized, so concurrent calls store and report one state at a time. The state is stored
     * only for a non-empty devId and a non-null state, but the callback is called in every case,
     * even with a null state. With no callback set, the method only logs.
     */
    public synchronized void notifyAudioState(String devId, String url, AlexaAudioEnum.AudioState audioState) {
        if (!TextUtils.isEmpty(devId) && audioState != null) {
            audioStates.put(devId, audioState);
        }
        if (stateCallBack != null) {
            stateCallBack.onStateChanged(devId, url, audioState);
        } else {
            L.e("alexa-speech", "AlexaServiceCallBack is null");
        }
    }


    /**
     * Only an ExpectSpeech directive whose payload has an initiator leaves an initiator for the
     * device; any other directive removes it. The stored copy keeps the type and, when present,
     * the payload token. Its deadline is now plus timeoutInMilliseconds, e.g. 1000000 + 8000 =
     * 1008000. Removing an initiator leaves the old deadline in timeouts.
     */
    public void updateInitiator(String devId, AvsItem directive) {
        if (directive == null || TextUtils.isEmpty(devId)) {
            return;
        }
        if (!directive.getName().equals("ExpectSpeech")) {
            initiators.remove(devId);
        } else {
            if (directive.getPayload().getInitiator() == null) {
                initiators.remove(devId);
            } else {
                Event.Initiator initiator = new Event.Initiator();
                Event.Payload payload = new Event.Payload();
                if (directive.getPayload().getInitiator().payload != null) {
                    payload.token = directive.getPayload().getInitiator().payload.token;
                }
                initiator.type = directive.getPayload().getInitiator().type;
                initiator.payload = payload;
                initiators.put(devId, initiator);
                timeouts.put(devId, System.currentTimeMillis() + directive.getPayload().timeoutInMilliseconds);
            }
        }
    }

    public void updateIndicatorState(String devId, int indicatorState) {
        if (TextUtils.isEmpty(devId)) {
            return;
        }

        // 0 gives disabled and not persisted, 1 gives enabled and persisted, and any other value,
        // such as 2, gives enabled but not persisted.
        boolean isVisualIndicatorPersisted = indicatorState == 1;
        boolean isEnabled = indicatorState != 0;

        Event event = new Event.Builder<>()
                .setHeaderNamespace("Notifications").setHeaderName("IndicatorState")
                .setPayloadIsEnabled(isEnabled)
                .setPayloadIsVisualIndicatorPersisted(isVisualIndicatorPersisted)
                .build().getEvent();
        indicatorEvents.put(devId, event);
    }

    /**
     * Replaces the device's previous playback event with one carrying the directive's token, the
     * given player activity and offset 0. directive must not be null, and devId is not checked.
     */
    public void updatePlaybackState(String devId, AvsItem directive, String state) {
        Event event = new Event.Builder<>().setHeaderNamespace("AudioPlayer").setHeaderName("PlaybackState")
                .setPayloadToken(directive.getToken()).setPayloadPlayerActivity(state)
                .setPayloadOffsetInMilliseconds(0L)
                .build().getEvent();
        playbackEvents.put(devId, event);
    }


    public interface StateCallBack {
        void onStateChanged(String devId, String url, AlexaAudioEnum.AudioState audioState);
    }

}
