/*
 * Lazily created singleton that makes two session-bound asynchronous API calls, one for the track
 * permission config and one for the instant-event list. Each request gets its own Business object,
 * which both callbacks destroy once the call ends. A successful, non-null result goes to
 * TrackLevelDataSourceUtil's cache methods. A failure caches nothing and is not retried.
 */
package com.cyrifen.trackcontrol.business;

import com.cyrifen.trackcontrol.TrackLevelDataSourceUtil;
import com.cyrifen.trackcontrol.bean.InstantEventListBean;
import com.cyrifen.trackcontrol.bean.TrackSortBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;

public class TrackSortListRepo {

    /**
     * Volatile is required for the double-checked locking below to publish a fully constructed
     * instance.
     */
    private static volatile TrackSortListRepo instance;

    private TrackSortListRepo() {
    }

    public static TrackSortListRepo getInstance() {
        if (instance == null) {
            synchronized (TrackSortListRepo.class) {
                if (instance == null) {
                    instance = new TrackSortListRepo();
                }
            }
        }
        return instance;
    }

    public void requestInstantEventList() {
        ThingApiParams apiParams = new ApiParams("m.iot.skye.micro.event.list", "1.0");
        apiParams.setSessionRequire(true);
        // Tells Business which bean type to parse the response into.
        Class type = InstantEventListBean.class;
        Business business = new Business();
        business.asyncRequest(apiParams, type, new Business.ResultListener<InstantEventListBean>() {
            @Override
            public void onFailure(BusinessResponse response, InstantEventListBean result, String error) {
                // Destroying in both callbacks frees the per-request Business. After a failure the
                // previously cached list stays in place.
                business.onDestroy();
            }

            @Override
            public void onSuccess(BusinessResponse response, InstantEventListBean result, String error) {
                // A null result is skipped, so an empty response never clears data that is already
                // cached.
                if (result != null) {
                    TrackLevelDataSourceUtil.cacheInstantEvents(result);
                }
                business.onDestroy();
            }
        });
    }

    public void requestTrackSortConfig() {
        ThingApiParams apiParams = new ApiParams("thing.m.track.permission.config", "1.0");
        apiParams.setSessionRequire(true);
        Class type = TrackSortBean.class;
        Business business = new Business();
        business.asyncRequest(apiParams, type, new Business.ResultListener<TrackSortBean>() {
            @Override
            public void onFailure(BusinessResponse response, TrackSortBean result, String error) {
                business.onDestroy();
            }

            @Override
            public void onSuccess(BusinessResponse response, TrackSortBean result, String error) {
                if (result != null) {
                    TrackLevelDataSourceUtil.cacheTrackSort(result);
                }
                business.onDestroy();
            }
        });

    }
}
