/*
 * Loads one day of playback time-line data from a camera over its P2P link and resolves event type
 * descriptions from a cloud API. queryTimePieces replaces any running TimePieceQueryCall, which
 * pages through periodic recordings first and then, only if some were found, through event
 * recordings. Each page request is posted to the main-thread handler, then run on the query's
 * single-thread executor, and each reply either posts the next page or finishes. queryEventInfo
 * caches filtered event lists per id string, and destroy releases the running query and the
 * network business.
 */
package com.calverex.smart.camera.panelimpl.playback.model.tool;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;
import com.calverex.smart.camera.panelimpl.playback.bean.QueryDataByDayAndPageResult;
import com.calverex.smart.camera.panelimpl.playback.bean.RecordInfoBean;
import com.calverex.smart.camera.panelimpl.util.CalendarUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*************************
 * 回放时间轴数据查询类
 *************************/
public class PlayBackDataQueryHelper {
    private String logTag = "PlayBackDataQueryHelper";
    /**
     * Shared with each TimePieceQueryCall created here; both paging phases send their requests
     * through it.
     */
    private IFenriRaCameraP2P<Object> FenriRaCameraP2P;
    /**
     * The only live query; a new queryTimePieces call or destroy releases it so its callbacks stop
     * delivering.
     */
    private TimePieceQueryCall timePieceQuery;
    private EventInfoBusiness eventInfoBusiness = new EventInfoBusiness();

    /**
     * Keyed by the quote-stripped eventIds string and holding lists already filtered to positive
     * ids; this class never removes entries, so after one successful load later calls for that key
     * are served from here.
     */
    private Map<String, ArrayList<PlayBackSupportEventBean>> eventInfoCache = new ArrayMap<>();

    public PlayBackDataQueryHelper(IFenriRaCameraP2P<Object> FenriRaCameraP2P) {
        this.FenriRaCameraP2P = FenriRaCameraP2P;
    }

    /**
     * Cancels the network business and releases any running query, clearing its listener and
     * pending messages so no further day result arrives.
     */
    public void destroy() {
        if (eventInfoBusiness != null) {
            eventInfoBusiness.onDestroy();
        }
        if (timePieceQuery != null) {
            timePieceQuery.release();
            timePieceQuery = null;
        }
    }

    /**
     * Answers through the listener with true and a list, or false and null: from the cache when
     * the key is present, otherwise from the cloud request. A cache hit calls the listener before
     * this method returns.
     */
    public void queryEventInfo(String eventIds, QueryEventInfoListener listener) {
        L.e(logTag, "queryEventInfo  eventIds=" + eventIds);
        if (!TextUtils.isEmpty(eventIds)) {
            // Quotes are removed before the string serves as both cache key and request parameter,
            // so a quoted and an unquoted form of the same ids share one cache entry and the
            // request sends bare ids.
            eventIds = eventIds.replace("\"", "");
        }
        String key = eventIds;
        if (eventInfoCache.containsKey(key)) {
            if (listener != null) {
                listener.onResult(true, eventInfoCache.get(key));
            }
        } else {
            eventInfoBusiness.requestEventInfo(eventIds, new Business.ResultListener<ArrayList<PlayBackSupportEventBean>>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ArrayList<PlayBackSupportEventBean> o, String s) {
                    L.e(logTag, "queryEventInfo onFailure");
                    if (listener != null) {
                        listener.onResult(false, null);
                    }
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ArrayList<PlayBackSupportEventBean> response, String s) {
                    L.e(logTag, "queryEventInfo :" + response);
                    // A delivered response can still report failure, which is passed on as false
                    // without caching.
                    if (businessResponse == null || !businessResponse.isSuccess()) {
                        if (listener != null) {
                            listener.onResult(false, null);
                        }
                    } else {
                        if (response != null) {
                            ArrayList<PlayBackSupportEventBean> list = new ArrayList<>();
                            for (PlayBackSupportEventBean bean : response) {
                                // Only beans with a positive event id are kept and cached; for
                                // example ids 0, 3 and 7 leave 3 and 7.
                                if (bean.getEventId() > 0) {
                                    list.add(bean);
                                }
                            }
                            eventInfoCache.put(key, list);
                            if (listener != null) {
                                listener.onResult(true, list);
                            }
                        } else if (listener != null) {
                            // A successful response without a body is reported as failure and is
                            // not cached.
                            listener.onResult(false, null);
                        }
                    }
                }
            });
        }
    }

    /**
     * Starts a new day query, first releasing the previous one so a slower earlier query cannot
     * deliver after this one begins; the listener gets at most one result.
     */
    public void queryTimePieces(String dayStr, List<PlayBackSupportEventBean> eventFilter, QueryResultListener listener) {
        if (timePieceQuery != null) {
            timePieceQuery.release();
        }
        timePieceQuery = new TimePieceQueryCall(FenriRaCameraP2P, dayStr, eventFilter);
        timePieceQuery.start(result -> {
            notifyQueryResult(listener, result);
        });
    }


    /**
     * 查询时间
     */
    private class TimePieceQueryCall {
        private IFenriRaCameraP2P<Object> FenriRaCameraP2P;
        private String date;
        /**
         * Filter applied to the event pieces each time a result is built; null keeps them all.
         */
        private List<PlayBackSupportEventBean> eventFilter;
        /**
         * Message codes: fragmentWhat requests the next periodic-recording page, eventWhat the
         * next event page.
         */
        private final int fragmentWhat = 100;
        private final int eventWhat = 101;
        private QueryResultListener resultListener;
        /**
         * One thread per query; it is shut down in release.
         */
        private ExecutorService executor = Executors.newSingleThreadExecutor();

        public TimePieceQueryCall(IFenriRaCameraP2P<Object> FenriRaCameraP2P, String date,
                                  List<PlayBackSupportEventBean> eventFilter) {
            this.FenriRaCameraP2P = FenriRaCameraP2P;
            this.date = date;
            this.eventFilter = eventFilter;
        }

        /**
         * Runs on the main looper only to dispatch; the P2P request itself goes to the executor,
         * so pages are requested one after another on that single thread.
         */
        private Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case fragmentWhat:
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                queryFragmentTimePieces(date);
                            }
                        });
                        break;
                    case eventWhat:
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                queryEventTimePieces(date);
                            }
                        });
                        break;
                }
            }
        };

        private List<TimePieceBean> fragmentTimePieces = new ArrayList<>();
        private List<TimePieceBean> eventTimePieces = new ArrayList<>();
        /**
         * Zero-based page indexes, advanced by one after each page that leaves the total
         * unreached.
         */
        private int fragmentPage = 0;
        private int eventPage = 0;

        /**
         * Resets both page counters and lists before posting the first periodic page, so the
         * listener sees only this run's data.
         */
        public void start(QueryResultListener listener) {
            resultListener = listener;
            fragmentPage = 0;
            eventPage = 0;
            fragmentTimePieces.clear();
            eventTimePieces.clear();
            handler.sendEmptyMessage(fragmentWhat);
        }

        /**
         * 获取周期视频数据
         *
         * @param date
         */
        private void queryFragmentTimePieces(String date) {
            int year = CalendarUtils.getYearOfDate(date);
            int month = CalendarUtils.getMonthOfDate(date);
            int day = CalendarUtils.getDayOfDate(date);
            L.e(logTag, "getFragmentTimePieceByDayAndPage: " + year + " " + month + " " + day + " fragmentPage=" + fragmentPage);

            // The reply callback drives the next step: another periodic page, the event phase, or
            // the final result.
            FenriRaCameraP2P.queryRecordTimeSliceByDay(year, month, day, fragmentPage, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // Empty data ends the periodic phase the same way an empty page does.
                    if (TextUtils.isEmpty(data)) {
                        L.c(logTag, "getFragmentTimePieceByDayAndPage onSuccess: data is null");
                        // With no periodic pieces the event phase is skipped and the result
                        // carries an empty event list, since nothing has been gathered there in
                        // this run.
                        if (fragmentTimePieces.isEmpty()) {
                            if (resultListener != null) {
                                resultListener.onResult(new QueryDataByDayAndPageResult(true, fragmentTimePieces, getFilteredTimePieces()));
                            }
                        } else if (handler != null) {
                            handler.sendEmptyMessage(eventWhat);
                        }
                        return;
                    }
                    RecordInfoBean recordInfo = JSON.parseObject(data, RecordInfoBean.class);
                    L.e(logTag, "getFragmentTimePieceByDayAndPage onSuccess: " + recordInfo);
                    if (recordInfo == null || recordInfo.getCount() == 0) {
                        L.e(logTag, "getFragmentTimePieceByDayAndPage finish" + data);
                        if (fragmentTimePieces.isEmpty()) {
                            if (resultListener != null) {
                                resultListener.onResult(new QueryDataByDayAndPageResult(true, fragmentTimePieces, getFilteredTimePieces()));
                            }
                        } else if (handler != null) {
                            handler.sendEmptyMessage(eventWhat);
                        }
                    } else {
                        List<TimePieceBean> items = recordInfo.getItems();
                        if (items != null && items.size() != 0) {
                            fragmentTimePieces.addAll(items);
                        }
                        //如果服务器数据大于存储数据，则继续下一页请求
                        if (recordInfo.getTotalCnt() > fragmentTimePieces.size()) {
                            fragmentPage++;
                            if (handler != null) {
                                handler.sendEmptyMessage(fragmentWhat);
                            }
                        } else {
                            L.e(logTag, "getFragmentTimePieceByDayAndPage finish");
                            if (fragmentTimePieces.isEmpty()) {
                                if (resultListener != null) {
                                    resultListener.onResult(new QueryDataByDayAndPageResult(true, fragmentTimePieces, getFilteredTimePieces()));
                                }
                            } else if (handler != null) {
                                handler.sendEmptyMessage(eventWhat);
                            }
                        }
                    }
                }

                // A failed page stops the whole query and reports false together with the pieces
                // gathered so far.
                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    L.c(logTag, "getFragmentTimePieceByDayAndPage onFailure: " + errCode);
                    if (resultListener != null) {
                        resultListener.onResult(new QueryDataByDayAndPageResult(false, fragmentTimePieces, getFilteredTimePieces()));
                    }
                }
            });
        }


        /**
         * 获取事件数据 - 支持分页
         *
         * @param date
         */
        private void queryEventTimePieces(String date) {
            int year = CalendarUtils.getYearOfDate(date);
            int month = CalendarUtils.getMonthOfDate(date);
            int day = CalendarUtils.getDayOfDate(date);
            L.e(logTag, "getEventTimePieceByDayAndPage: " + year + " " + month + " " + day + " eventPage=" + eventPage);

            // Without a P2P object no request is made and the listener is not called.
            if (FenriRaCameraP2P != null) {
                FenriRaCameraP2P.queryEventRecordTimeSliceByDay(year, month, day, eventPage, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        if (TextUtils.isEmpty(data)) {
                            L.c(logTag, "getEventTimePieceByDayAndPage onSuccess: data is null");
                            if (resultListener != null) {
                                resultListener.onResult(new QueryDataByDayAndPageResult(true, fragmentTimePieces, getFilteredTimePieces()));
                            }
                            return;
                        }
                        RecordInfoBean recordInfo = JSON.parseObject(data, RecordInfoBean.class);
                        L.e(logTag, "getEventTimePieceByDayAndPage onSuccess: " + recordInfo);
                        // Unlike the periodic phase, any count of zero or below ends the query
                        // here.
                        if (recordInfo == null || recordInfo.getCount() <= 0) {
                            L.e(logTag, "getEventTimePieceByDayAndPage finish" + data);
                            if (resultListener != null) {
                                resultListener.onResult(new QueryDataByDayAndPageResult(true, fragmentTimePieces, getFilteredTimePieces()));
                            }
                            return;
                        }
                        List<TimePieceBean> items = recordInfo.getItems();
                        if (items != null && items.size() != 0) {
                            for (TimePieceBean item : items) {
                                // Each parsed piece is flagged as an event before it is stored.
                                item.setEvent(true);
                                eventTimePieces.add(item);
                            }
                        }

                        //服务器返回数据小于总数，继续请求下一页
                        if (recordInfo.getTotalCnt() > eventTimePieces.size()) {
                            eventPage++;
                            if (handler != null) {
                                handler.sendEmptyMessage(eventWhat);
                            }
                        } else {
                            L.c(logTag, "getEventTimePieceByDayAndPage finish");
                            if (resultListener != null) {
                                resultListener.onResult(new QueryDataByDayAndPageResult(true, fragmentTimePieces, getFilteredTimePieces()));
                            }
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        L.c(logTag, "getEventTimePieceByDayAndPage onFailure: " + errCode);
                        if (resultListener != null) {
                            resultListener.onResult(new QueryDataByDayAndPageResult(false, fragmentTimePieces, getFilteredTimePieces()));
                        }
                    }
                });
            }
        }

        /**
         * 获取当前需要过滤的数据
         */
        public List<TimePieceBean> getFilteredTimePieces() {
            // Returns the live event list itself, not a copy, when it is empty or no filter is
            // given; a non-null but empty filter yields an empty list.
            if (eventTimePieces.isEmpty()) {
                return eventTimePieces;
            }

            if (eventFilter == null) {
                return eventTimePieces;
            }
            List<TimePieceBean> list = new ArrayList<>();
            for (TimePieceBean timePieceBean : eventTimePieces) {
                // A piece is kept when its type equals a filter entry's event id, and it is added
                // once for each entry that matches.
                for (PlayBackSupportEventBean eventBean : eventFilter) {
                    if (timePieceBean.getType() == eventBean.getEventId()) {
                        list.add(timePieceBean);
                    }
                }
            }
            return list;
        }

        /**
         * Called by a newer query or on destroy. Clearing the lists also empties any result object already
         * delivered, because that result holds these same lists.
         */
        public void release() {
            // The listener is cleared first so an in-flight reply delivers nothing, and the
            // handler is nulled so the replies' handler checks stop further paging; shutting down
            // the executor lets a running task finish.
            resultListener = null;
            handler.removeCallbacksAndMessages(null);
            handler = null;
            executor.shutdown();
            fragmentTimePieces.clear();
            eventTimePieces.clear();
        }

    }

    /**
     * Null-safe forward of a query result to the caller's listener.
     */
    private static void notifyQueryResult(QueryResultListener queryResultListener, QueryDataByDayAndPageResult result) {
        if (queryResultListener != null) {
            queryResultListener.onResult(result);
        }
    }

    /**
     * Posts the eventIds string to the thing.m.playback.event.list API, version 1.0, and parses
     * the reply as a list of PlayBackSupportEventBean for the listener.
     */
    public class EventInfoBusiness extends Business {
        public void requestEventInfo(String eventIds, ResultListener<ArrayList<PlayBackSupportEventBean>> listener) {
            ThingApiParams apiParams = new ApiParams("thing.m.playback.event.list", "1.0");
            apiParams.putPostData("eventIds", eventIds);
            asyncArrayList(apiParams, PlayBackSupportEventBean.class, listener);
        }
    }


    /**
     * Receives true and the filtered list, or false with null.
     */
    public interface QueryEventInfoListener {
        void onResult(boolean success, ArrayList<PlayBackSupportEventBean> list);
    }


    /**
     * Receives the single result of a day query.
     */
    public interface QueryResultListener {
        void onResult(QueryDataByDayAndPageResult result);
    }
}
