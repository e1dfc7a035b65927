/*
 * Bridges the websocket speech-recognition manager to the plugin container, keyed by an integer
 * managerId chosen by the caller. getAsrListenerManager must run first for an id: it stores the
 * context, connects the channel, initialises and creates the recogniser and stores it. onDetect
 * then attaches a listener whose results flow through Detect onto the event bus, startDetect
 * starts recognition with the stored options, and stopDetect or offDetect stop it. Three HashMaps
 * shared by all methods hold managers, listeners and contexts, and onContainerDestroy tears down
 * the managers and listeners.
 */
package com.calverex.smart.plugin.tuniasrmanager;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.plugin.tuniasrmanager.bean.Active;
import com.calverex.smart.plugin.tuniasrmanager.bean.AsrManagerContext;
import com.calverex.smart.plugin.tuniasrmanager.bean.ManagerContext;
import com.calverex.smart.plugin.tuniasrmanager.bean.Received;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.ws.channel.api.IThingASRManager;
import com.calverex.smart.ws.channel.api.IWSChannel;
import com.calverex.smart.ws.channel.api.WSChannelService;
import com.calverex.smart.ws.channel.api.listener.IThingASRListener;

import java.util.HashMap;
import java.util.Map;

public class TUNIASRManager extends ThingBaseUniPlugin implements ITUNIASRManagerSpec {
    public static String TAG = "THING_AIDB";
    /**
     * Recogniser per managerId; an entry exists only after getAsrListenerManager got past the
     * channelService check.
     */
    private final Map<Integer, IThingASRManager> asrManagerMap = new HashMap<>();
    /**
     * Listener currently attached per managerId; onDetect replaces it, offDetect and
     * onContainerDestroy remove it.
     */
    private final Map<Integer, ThingASRListener> asrListenerMap = new HashMap<>();
    /**
     * Context per managerId, giving homeId for stat events and options for startDetect.
     */
    private final Map<Integer, ManagerContext> managerContextMap = new HashMap<>();
    /**
     * Looked up once when the plugin is built and may be null; only getAsrListenerManager checks
     * it.
     */
    private final WSChannelService channelService = (WSChannelService) MicroContext.getService(WSChannelService.class.getName());

    public TUNIASRManager(TUNIContext uniContext) {
        super(uniContext);
    }

    /**
     * Posts each recognition update to the container under the event name TUNIASRManager.Detect
     * with the managerId as a string key; updates are dropped when the plugin has no context.
     */
    @WorkerThread
    @Override
    public void Detect(Received received) {
        if (getUniContext() != null) {
            TUNIEventBus.postTaskData(getUniContext(), "TUNIASRManager.Detect", String.valueOf(received.managerId), received);
        }
    }

    /**
     * Reports whether the recogniser for this id is running; an id never set up through
     * getAsrListenerManager gets the failure callback instead.
     */
    @Override
    public void getAsrActive(@NonNull AsrManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult<Active>> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback) {
        Active active = new Active();
        if (asrManagerMap.containsKey(managerContext.managerId)) {
            IThingASRManager asrManager = asrManagerMap.get(managerContext.managerId);
            active.isActive = asrManager.isActive();
            TUNIResultUtil.sendSuccessData(iSuccessCallback,active);
        } else {
            TUNIResultUtil.sendPluginErrorWithMsg(iFailureCallback, TUNIPluginError.BizKIT_AI_ASR_ERROR,"please call getAsrListenerManager first");
        }
    }

    @WorkerThread
    @Override
    public void getAsrListenerManager(@NonNull ManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback) {
        // The context is stored before any check, so it stays in the map even when the rest of
        // this call fails.
        managerContextMap.put(managerContext.managerId, managerContext);
        if (channelService == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(iFailureCallback,TUNIPluginError.BizKIT_AI_ASR_ERROR,"WSChannelService == null");
            return;
        }
        // When getWSChannel returns null the init and create steps below are skipped, yet the
        // manager is still stored and success is sent.
        IThingASRManager asrManager = channelService.getThingASRManager();
        IWSChannel wsChannel = channelService.getWSChannel();
        if (wsChannel != null) {
            wsChannel.connect();
            try {
                // homeId is parsed as a long and codec as an int; a value such as homeId "abc" or
                // a null string throws, so the failure callback reports the params error and no
                // manager is stored.
                asrManager.init(wsChannel, Long.parseLong(managerContext.homeId),
                        managerContext.sampleRate,
                        managerContext.channels,
                        Integer.parseInt(managerContext.codec));
            } catch (Exception e) {
                L.e(TAG, "getAsrListenerManager params error = " + e);
                TUNIResultUtil.sendPluginErrorWithMsg(iFailureCallback,TUNIPluginError.BizKIT_AI_ASR_ERROR,"params error = " + e);
                return;
            }
            // A failed create also returns before storing, so later calls for this id fail with
            // the getAsrListenerManager hint.
            if (!asrManager.create()) {
                L.e(TAG, "getAsrListenerManager asrInstance.create failed");
                TUNIResultUtil.sendPluginErrorWithMsg(iFailureCallback,TUNIPluginError.BizKIT_AI_ASR_ERROR,"asrInstance create error");
                return;
            }
        }
        // Overwrites any earlier manager stored under the same id.
        asrManagerMap.put(managerContext.managerId, asrManager);
        TUNIResultUtil.sendSuccess(iSuccessCallback);
    }

    @WorkerThread
    @Override
    public void offDetect(@NonNull AsrManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback) {
        // Stops recognition and detaches the listener, but the manager and context stay stored, so
        // onDetect and startDetect can be used again without recreating.
        IThingASRManager asrManager = asrManagerMap.get(managerContext.managerId);
        if (asrManager != null) {
            asrManager.stop();
            ThingASRListener thingASRListener = asrListenerMap.get(managerContext.managerId);
            if (thingASRListener != null) {
                asrManager.removeListener(thingASRListener);
                asrListenerMap.remove(managerContext.managerId);
            }
            TUNIResultUtil.sendSuccess(iSuccessCallback);
        } else {
            L.e(TAG, "error:offDetect asrInstance==null");
            TUNIResultUtil.sendPluginErrorWithMsg(iFailureCallback,TUNIPluginError.BizKIT_AI_ASR_ERROR,"please call getAsrListenerManager first");
        }
    }

    /**
     * For each stored manager the listener is removed before stop and dispose so no late result is
     * posted; null entries are skipped. Contexts in managerContextMap are not cleared here.
     */
    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        for (Map.Entry<Integer, IThingASRManager> entry : asrManagerMap.entrySet()) {
            IThingASRManager asrInstance = entry.getValue();
            if (asrInstance != null) {
                ThingASRListener thingASRListener = asrListenerMap.get(entry.getKey());
                if (thingASRListener != null) {
                    asrInstance.removeListener(thingASRListener);
                }
                asrInstance.stop();
                asrInstance.dispose();
            }
        }
        asrManagerMap.clear();
        asrListenerMap.clear();
    }

    @WorkerThread
    @Override
    public void onDetect(@NonNull AsrManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback) {
        // The start event is reported whenever a context exists, even if the manager lookup below
        // then fails.
        ManagerContext managerContext1 = managerContextMap.get(managerContext.managerId);
        if (managerContext1 != null) {
            EventUtils.getInstance().reportDetectStart(managerContext1.homeId);
        }
        IThingASRManager asrManager = asrManagerMap.get(managerContext.managerId);
        if (asrManager == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(iFailureCallback,TUNIPluginError.BizKIT_AI_ASR_ERROR,"please call getAsrListenerManager first");
            return;
        }
        // A new listener replaces the map entry and any earlier listener for this id is removed
        // from the manager, so calling this twice without offDetect delivers each result once.
        ThingASRListener thingASRListener = new ThingASRListener(managerContext.managerId);
        ThingASRListener previousListener = asrListenerMap.put(managerContext.managerId, thingASRListener);
        if (previousListener != null) {
            asrManager.removeListener(previousListener);
        }
        asrManager.addListener(thingASRListener);
        TUNIResultUtil.sendSuccess(iSuccessCallback);
    }

    /**
     * Both a manager and a stored context are required, because the start options come from the
     * context given to getAsrListenerManager.
     */
    @Override
    public void startDetect(@NonNull AsrManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback) {
        IThingASRManager asrInstance = asrManagerMap.get(managerContext.managerId);
        ManagerContext managerContext1 = managerContextMap.get(managerContext.managerId);
        if (asrInstance == null || managerContext1 == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(iFailureCallback,TUNIPluginError.BizKIT_AI_ASR_ERROR,"please call getAsrListenerManager first");
            L.e(TAG, "error:onDetect asrInstance == null or managerContext == null");
            return;
        }
        try {
            // If a session is running it is stopped and this call fails, so the caller must call
            // again once the earlier session has ended.
            if (asrInstance.isActive()) {
                //如果ASR识别进行中，则停止
                asrInstance.stop();
                TUNIResultUtil.sendPluginErrorWithMsg(iFailureCallback,TUNIPluginError.BizKIT_AI_ASR_ERROR,"waiting last asr end");
                return;
            }
            // channelService is non-null here since a manager is stored only after that check; a
            // null channel throws and is turned into a failure by the catch below.
            IWSChannel wsChannel = channelService.getWSChannel();
            // status 2: connected
            if (wsChannel.getStatus() == 2) {
                // The options string is parsed with fastjson; JSON that is not an object, such as
                // an array, fails the cast and is reported through the catch.
                if (asrInstance.start((Map<String, Object>) JSON.parse(managerContext1.options))) {
                    TUNIResultUtil.sendSuccess(iSuccessCallback);
                } else {
                    TUNIResultUtil.sendPluginErrorWithMsg(iFailureCallback,TUNIPluginError.BizKIT_AI_ASR_ERROR,"startDetect fail");
                }
            } else {
                TUNIResultUtil.sendPluginErrorWithMsg(iFailureCallback,TUNIPluginError.BizKIT_AI_WS_ERROR,"websocket does not be connected, status = " + wsChannel.getStatus());
                L.e(TAG, "error:onDetect ws status = " + wsChannel.getStatus());
            }
        } catch (Exception e) {
            L.e(TAG, "error:onDetect " + e);
            TUNIResultUtil.sendPluginErrorWithMsg(iFailureCallback,TUNIPluginError.BizKIT_AI_ASR_ERROR,e.toString());
        }
    }

    /**
     * Stops recognition but leaves the listener attached, unlike offDetect.
     */
    @Override
    public void stopDetect(@NonNull AsrManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> iSuccessCallback, ITUNIChannelCallback<ThingPluginResult> iFailureCallback) {
        IThingASRManager asrInstance = asrManagerMap.get(managerContext.managerId);
        if (asrInstance != null) {
            asrInstance.stop();
            TUNIResultUtil.sendSuccess(iSuccessCallback);
        } else {
            TUNIResultUtil.sendPluginErrorWithMsg(iFailureCallback,TUNIPluginError.BizKIT_AI_ASR_ERROR,"please call getAsrListenerManager first");
        }
    }

    /**
     * Inner class so it can reach managerContextMap and Detect; each instance carries the
     * managerId it reports for.
     */
    class ThingASRListener implements IThingASRListener {
        private final Integer managerId;

        public ThingASRListener(Integer managerId) {
            this.managerId = managerId;
        }

        @Override
        public void onDetected(@NonNull String str, boolean z) {
            Received response = new Received();
            response.managerId = managerId;
            response.text = str;
            // When z is true the text is the end of detection: state 2 is sent and an end event
            // recorded; otherwise the text is an intermediate result with state 1.
            if (z) {
                response.state = 2;
                ManagerContext managerContext = managerContextMap.get(managerId);
                if (managerContext != null) {
                    EventUtils.getInstance().reportDetectEnd(managerContext.homeId);
                }
            } else {
                response.state = 1;
            }
            Detect(response);
        }

        @Override
        public void onFailure(@NonNull String errorCode, @NonNull String errorMessage) {
            L.w(TAG, "asrDidFailure errorCode = " + errorCode + ", errorMessage = " + errorMessage);
            Received response = new Received();
            response.managerId = managerId;
            try {
                // A non-numeric code such as "E01" leaves errorCode unset, but state 3 is still
                // posted.
                response.errorCode = Integer.valueOf(errorCode);
            } catch (NumberFormatException e) {
                L.e(TAG, "asrDidFailure error: " + e);
            }
            response.state = 3;
            Detect(response);
            // The error stat keeps the original string code and message, so a code that failed to
            // parse is still recorded.
            ManagerContext managerContext = managerContextMap.get(managerId);
            if (managerContext != null) {
                EventUtils.getInstance().reportDetectError(managerContext.homeId, errorCode, errorMessage);
            }
        }
    }
}
