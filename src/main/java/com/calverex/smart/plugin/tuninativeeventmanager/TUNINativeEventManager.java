/*
 * Bridges named native events to a mini-app front end. createNativeEventManager binds a managerId
 * to an event name, and onListener subscribes an Observer for that name on the mini-app event bus
 * service. Each value the bus delivers is wrapped in a Received tagged with the managerId and
 * posted back through TUNIEventBus. offListener and offerListener unsubscribe every Observer
 * stored for the name, and an unregistered managerId just reports success.
 * sendNotificationToNative goes the other way, turning one named front-end notification into a
 * native bus post.
 */
package com.calverex.smart.plugin.tuninativeeventmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.Observer;

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppEventBusService;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.plugin.tuninativeeventmanager.bean.CreateReq;
import com.calverex.smart.plugin.tuninativeeventmanager.bean.ObserverReq;
import com.calverex.smart.plugin.tuninativeeventmanager.bean.Received;
import com.calverex.smart.plugin.tuninativeeventmanager.bean.SendNotificationToNativeParams;
import com.calverex.stencil.event.type.ThingPanelChildPrivacyMiniProgramCloseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TUNINativeEventManager extends ThingBaseUniPlugin implements ITUNINativeEventManagerSpec {

    /**
     * Resolved lazily from MicroServiceManager on first use by getAbsMiniAppEventBusService, then
     * reused.
     */
    private AbsMiniAppEventBusService mAbsMiniAppEventBusService;

    public TUNINativeEventManager(TUNIContext context) {
        super(context);
    }

    /**
     * Maps managerId to event name. Several managerIds can map to the same name, and re-creating
     * with an existing managerId replaces its name.
     */
    private Map<String, String> eventMap = new HashMap<>();
    /**
     * Observers registered per event name, kept so they can be removed from the bus later. Entries
     * are dropped once their observers have been removed from the bus.
     */
    private Map<String, List<Observer>> mObserverMap = new HashMap<>();

    private AbsMiniAppEventBusService getAbsMiniAppEventBusService() {
        if (mAbsMiniAppEventBusService == null) {
            mAbsMiniAppEventBusService = (AbsMiniAppEventBusService) MicroServiceManager.getInstance().getService(AbsMiniAppEventBusService.class.getName());
        }
        return mAbsMiniAppEventBusService;
    }

    @WorkerThread
    public void createNativeEventManager(@NonNull CreateReq createReq, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Only records the binding; no bus subscription happens until onListener is called for
        // this managerId.
        eventMap.put(createReq.managerId, createReq.name);
        TUNIResultUtil.sendSuccess(successCallback);
    }

    @WorkerThread
    public void offListener(@NonNull ObserverReq observerReq, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Observers are stored by event name, not by managerId, so this removes observers added
        // through any managerId bound to the same name.
        String eventName = eventMap.get(observerReq.managerId);
        if (TextUtils.isEmpty(eventName)) {
            TUNIResultUtil.sendSuccess(successCallback);
            return;
        }
        List<Observer> observers = mObserverMap.get(eventName);
        if (observers == null || observers.size() == 0) {
            TUNIResultUtil.sendSuccess(successCallback);
            return;
        }
        for (Observer observer : observers) {
            getAbsMiniAppEventBusService().removeEventObserver(eventName, observer);
        }
        // Once the entry is dropped, a second call finds nothing and returns success without
        // touching the bus.
        mObserverMap.remove(eventName);
        TUNIResultUtil.sendSuccess(successCallback);
    }

    /**
     * Same lookup, removal and success path as offListener.
     */
    @WorkerThread
    public void offerListener(@NonNull ObserverReq observerReq, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        String eventName = eventMap.get(observerReq.managerId);
        if (TextUtils.isEmpty(eventName)) {
            TUNIResultUtil.sendSuccess(successCallback);
            return;
        }

        List<Observer> observers = mObserverMap.get(eventName);
        if (observers == null || observers.size() == 0) {
            TUNIResultUtil.sendSuccess(successCallback);
            return;
        }
        for (Observer observer : observers) {
            getAbsMiniAppEventBusService().removeEventObserver(eventName, observer);
        }
        mObserverMap.remove(eventName);
        TUNIResultUtil.sendSuccess(successCallback);
    }

    /**
     * Each call adds a new Observer, so calling it twice for one managerId gives two
     * subscriptions, and each bus value is forwarded twice.
     */
    @WorkerThread
    public void onListener(@NonNull ObserverReq observerReq,ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // 将某个查询事件的数据发送到前端
        // 事件id
        String eventName = eventMap.get(observerReq.managerId);
        if (TextUtils.isEmpty(eventName)) {
            TUNIResultUtil.sendSuccess(successCallback);
            return;
        }

        // Captures observerReq so the forwarded Received carries the managerId the front end
        // subscribed with, even when several managerIds share one event name.
        Observer ob = new Observer() {
            @Override
            public void onChanged(Object o) {
                // 将事件的数据发送到h5
                Received received = new Received();
                received.data = o;
                received.managerId = observerReq.managerId;
                onNativeEventListener(received);
            }
        };

        // The subscription runs on the ThreadEnv executor, while the observer is stored in
        // mObserverMap right away below.
        ThreadEnv.executor().execute(new Runnable() {
            @Override
            public void run() {
                //监听事件
                getAbsMiniAppEventBusService().observeEvent(eventName, ob);
            }
        });

        // Creates the list on the first subscription for this name and appends otherwise; put is
        // repeated so a freshly created list is stored.
        List<Observer> observers = mObserverMap.get(eventName);
        if (observers == null) {
            observers = new ArrayList<>();
        }
        observers.add(ob);
        mObserverMap.put(eventName, observers);
        TUNIResultUtil.sendSuccess(successCallback);
    }

    /**
     * Forwards a received value to the front end; if no uni context is attached, the value is
     * dropped.
     */
    public void onNativeEventListener(Received event) {
        if (getUniContext() != null) {
            ThreadEnv.executor().execute(new Runnable() {
                @Override
                public void run() {
                    // Posts under a fixed task name keyed by managerId, so the front end can route
                    // the payload to the manager that subscribed.
                    TUNIEventBus.postTaskData(getUniContext(), "TUNINativeEventManager.onNativeEventListener", event.managerId, event);
                }
            });
        }

    }

    /**
     * Only one notification name is acted on; any other name is ignored, and success is reported
     * in both cases.
     */
    public void sendNotificationToNative(@NonNull SendNotificationToNativeParams sendNotificationToNativeParams, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        String eventId = sendNotificationToNativeParams.eventId;
        if (sendNotificationToNativeParams.name.equals("ThingPanelChildPrivacyMiniProgramCloseEvent")) {
            FenriRaSdk.getEventBus().post(new ThingPanelChildPrivacyMiniProgramCloseModel(eventId));
        }
        TUNIResultUtil.sendSuccess(successCallback);
    }
}
