/*
 * Uploads instant events one at a time: enqueueEvent adds an event to a concurrent queue and tries
 * to start an upload, and each result callback tries the next one. Under the instance lock, the
 * uploading flag and currentEvent track the single request in flight. An upload starts only when a
 * user is logged in, the network is available and the app state is stable; otherwise the queue
 * waits for a later enqueue. An event whose upload fails is written to the regular log table.
 */
package com.calverex.smart.statsdk;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.encrypteddb.bean.LogBean;
import com.calverex.smart.encrypteddb.set.LogSetAsyn;
import com.calverex.smart.statsdk.bean.BigData;
import com.calverex.smart.statsdk.utils.AppStateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class InstantEventQueueManager implements Business.ResultListener<Boolean> {

    private static ConcurrentLinkedQueue<BigData> pendingEvents = new ConcurrentLinkedQueue<BigData>();
    private static volatile boolean uploading = false;

    private static List<BigData> uploadBatch = new ArrayList<BigData>();

    private static BigData currentEvent;

    private StatBusiness statBusiness = new StatBusiness();

    private InstantEventQueueManager() {}


    private static final class InstanceHolder {
        private static final InstantEventQueueManager INSTANCE = new InstantEventQueueManager();
    }

    public static InstantEventQueueManager getInstance() {
        return InstantEventQueueManager.InstanceHolder.INSTANCE;
    }


    /**
     * All three conditions must hold, and a missing user plugin or user manager counts as logged
     * out.
     */
    private boolean isUploadAllowed() {
        IThingUserAggregationPlugin pluginManager = PluginManager.service(IThingUserAggregationPlugin.class);
        boolean isLogin = pluginManager != null && pluginManager.getUserCoreManager() != null && pluginManager.getUserCoreManager().isLogin();
        return isLogin && NetworkUtil.networkAvailable(AnalysisManager.getContext()) && AppStateUtil.getInstance().isStable();
    }

    private void persistEvent(BigData e) {
        LogBean logBean = new LogBean();
        logBean.setCreateId(e.getEventID());
        logBean.setT(System.currentTimeMillis());
        logBean.setLog(JSON.toJSONString(e));
        LogSetAsyn.insert(logBean, null);
    }

    /**
     * Returns without sending if a request is in flight, the queue is empty or uploading is not
     * allowed; in the last case the queue stays as it is until the next enqueue or callback.
     */
    private void uploadNext() {
        synchronized (this) {
            if (uploading) return;
            if (pendingEvents.isEmpty()) return;

            if (isUploadAllowed()) {
                uploading = true;
                // The event leaves the queue before the request is sent, so on failure it survives
                // only through currentEvent.
                currentEvent = pendingEvents.poll();

                uploadBatch.clear();
                uploadBatch.add(currentEvent);

                // The manager itself receives the result.
                statBusiness.reportInstantEvent(JSON.toJSONString(uploadBatch), this);
            } else {
                return;
            }
        }
    }


    @Override
    public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String errorMessage) {
        synchronized (this) {
            // The failed event is written to the log table with no listener, and then the next
            // pending event is tried.
            persistEvent(currentEvent);
            currentEvent = null;
            uploadBatch.clear();
            uploading = false;
            if (!pendingEvents.isEmpty()) {
                uploadNext();
            }
        }
    }

    @Override
    public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String errorMessage) {
        new StringBuilder().append("=====post instant event success ").append(JSON.toJSONString(currentEvent));
        synchronized (this) {
            // On success the event is simply released; currentEvent keeps it until the next poll
            // replaces it.
            uploadBatch.clear();
            uploading = false;
            if (!pendingEvents.isEmpty()) {
                uploadNext();
            }
        }
    }

    /**
     * FileCore calls this for instant tags; adding to the queue needs no lock, and uploadNext
     * decides whether to send now.
     */
    public void enqueueEvent(BigData e) {
        pendingEvents.add(e);
        uploadNext();
    }
}
