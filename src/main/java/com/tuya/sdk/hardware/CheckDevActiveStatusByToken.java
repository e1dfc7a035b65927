/*
 * Polls the cloud on the main looper for devices that joined with one pairing token. Each
 * INTERVAL_MS gap is measured from an answer, not from a request, so requests never overlap. Each
 * answer is filtered through two sets, so the listener hears onFind once per device id and
 * onDevOnline once per device id first seen online. Error devices are passed on whenever an answer
 * lists any. startSearch and stopSearch switch polling on and off, and a generation number stops
 * an earlier search's answers from reporting or rescheduling.
 */
package com.tuya.sdk.hardware;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.interior.device.bean.GwDevResp;
import com.tuya.sdk.config.presenter.BindDeviceUpdateLogManager;
import com.tuya.smart.interior.config.ICheckDevAcitveStatusByToken;
import com.tuya.smart.interior.config.ICheckDevActiveStatusByTokenListener;
import com.tuya.smart.interior.config.bean.ConfigDevResp;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Asks the cloud, every two seconds while searching, which devices joined with a pairing token;
 * each device is reported once as found and once when it is seen online.
 */
public class CheckDevActiveStatusByToken implements ICheckDevAcitveStatusByToken {

    static final long INTERVAL_MS = 2000L;

    private final String token;
    private final ICheckDevActiveStatusByTokenListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ActivatorBusiness business = new ActivatorBusiness();
    /**
     * Kept across stop and start, so a device already reported is not reported again by a later
     * search of the same object.
     */
    private final Set<String> found = new HashSet<>();
    private final Set<String> online = new HashSet<>();
    private boolean searching;
    /**
     * Bumped on each start. A query captures it, and an answer whose captured value differs
     * belongs to an earlier search and is dropped without scheduling another poll.
     */
    private int generation;
    /** The pairing's log records (start, success, failure), as the other searchers keep them. */
    private final BindDeviceUpdateLogManager updateLogManager =
            new BindDeviceUpdateLogManager(new HashMap<>(), new HashMap<>(), new HashMap<>());

    public BindDeviceUpdateLogManager getUpdateLogManager() {
        return updateLogManager;
    }

    public CheckDevActiveStatusByToken(Context context, String token, ICheckDevActiveStatusByTokenListener listener) {
        this.token = token;
        this.listener = listener;
    }

    private final Runnable query = new Runnable() {
        @Override
        public void run() {
            final int gen = generation;
            business.getDevsByToken(token, new Business.ResultListener<ConfigDevResp>() {
                @Override
                public void onSuccess(BusinessResponse bizResponse, ConfigDevResp resp, String apiName) {
                    // Worked case: a stop and start during a request move generation from 1 to 2.
                    // The late answer to the first request returns here, so only the new search's
                    // chain keeps polling.
                    if (gen != generation) {
                        return;
                    }
                    // A null answer, or one arriving after stopSearch, reports nothing; next then
                    // schedules a poll only while searching.
                    if (!searching || resp == null) {
                        next();
                        return;
                    }
                    if (resp.getErrorDevices() != null && !resp.getErrorDevices().isEmpty()) {
                        listener.onFindErrorList(resp.getErrorDevices());
                    }
                    if (resp.getSuccessDevices() != null) {
                        java.util.List<GwDevResp> fresh = new java.util.ArrayList<>();
                        for (GwDevResp dev : resp.getSuccessDevices()) {
                            if (found.add(dev.getId())) {
                                fresh.add(dev);
                            }
                        }
                        if (!fresh.isEmpty()) {
                            listener.onFind(fresh);
                        }
                        // A second pass over every success device, so one found offline is
                        // reported online on a later poll, once.
                        for (GwDevResp dev : resp.getSuccessDevices()) {
                            if (Boolean.TRUE.equals(dev.getIsOnline()) && online.add(dev.getId())) {
                                listener.onDevOnline(dev);
                            }
                        }
                    }
                    next();
                }

                @Override
                public void onFailure(BusinessResponse bizResponse, ConfigDevResp resp, String apiName) {
                    if (gen == generation) {
                        next();
                    }
                }
            });
        }
    };

    /**
     * Scheduled from each answer; once stopSearch has run this schedules nothing.
     */
    private void next() {
        if (searching) {
            handler.postDelayed(query, INTERVAL_MS);
        }
    }

    @Override
    public void startSearch() {
        if (!searching) {
            searching = true;
            generation++;
            handler.post(query);
        }
    }

    @Override
    public void stopSearch() {
        searching = false;
        // Removes a pending poll. A request already sent still answers, and its next call does
        // nothing while searching is false.
        handler.removeCallbacks(query);
    }

    @Override
    public void onDestroy() {
        stopSearch();
        // The Business is destroyed after polling stops, so no new request is sent on it.
        business.onDestroy();
    }
}
