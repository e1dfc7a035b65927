/*
 * Collects a day's recorded fragment and event time pieces from the camera page by page and
 * reports both lists in one result. reset() starts a query: it clears the state and posts
 * FRAGMENT_WHAT to a main-thread handler, which hands each request to a single worker thread. Each
 * fragment answer either asks for the next page, switches to event pages or reports a result.
 * Event pages follow the same loop and end in one onResult. A generation number captured at every
 * step lets messages and answers from a query superseded by reset be dropped.
 */
package com.tuya.smart.camera.panelimpl.playback.model.tool;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;
import com.tuya.smart.camera.panelimpl.playback.bean.QueryDataByDayAndPageResult;
import com.tuya.smart.camera.panelimpl.playback.bean.RecordInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.calverex.smart.camera.utils.L;
import unnamed.DateStringUtils;

public class PlayBackDataQueryHelper {

    public String TAG = PlayBackDataQueryHelper.class.getSimpleName();

    /**
     * Handler message codes: one requests the next fragment page, the other the next event page.
     */
    public final int FRAGMENT_WHAT = 100;
    public final int EVENT_WHAT = 101;

    /**
     * Zero-based page indexes sent unchanged to the camera. Each advances only while more pieces
     * remain, and reset sets both back to zero.
     */
    public int fragmentPage = 0;
    public int eventPage = 0;

    /**
     * Raised by reset so that pages and answers of an earlier query are ignored.
     */
    private volatile int generation = 0;

    /**
     * These accumulate across pages. The same list objects go into every result, and reset clears
     * them in place, so a listener holding an older result sees it emptied.
     */
    public List<TimePieceBean> fragmentList;
    public List<TimePieceBean> eventList;

    public IFenriRaCameraP2P<Object> camera;
    /**
     * Passed to DateStringUtils to derive the year, month and day that are queried.
     */
    public String devId;

    public Handler handler;
    /**
     * A single thread, so page requests run one at a time in the order they were posted.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public QueryResultListener listener;

    public PlayBackDataQueryHelper(IFenriRaCameraP2P<Object> camera, String devId, QueryResultListener listener) {
        this.camera = camera;
        this.listener = listener;
        this.devId = devId;
        this.fragmentList = new ArrayList<>();
        this.eventList = new ArrayList<>();
        // Queries run on the single worker thread; fragment pages are fetched first, then event pages
        handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Captured when the message is handled. The worker skips the query if reset ran
                // between posting and running.
                final int gen = generation;
                switch (msg.what) {
                    case FRAGMENT_WHAT:
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (gen == generation) {
                                    queryFragmentTimePieces(PlayBackDataQueryHelper.this.devId);
                                }
                            }
                        });
                        break;
                    case EVENT_WHAT:
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (gen == generation) {
                                    queryEventTimePieces(PlayBackDataQueryHelper.this.devId);
                                }
                            }
                        });
                        break;
                    default:
                }
            }
        };
    }

    /**
     * Requests one fragment page. On failure it reports success=false. On empty data, a count of
     * zero or all pieces collected, it reports at once if there are no fragments, so events are
     * never queried; otherwise it starts the event pages at eventPage.
     */
    public final void queryFragmentTimePieces(final String devId) {
        int year = DateStringUtils.getYear(devId);
        int month = DateStringUtils.getMonth(devId);
        int day = DateStringUtils.getDay(devId);
        L.debug(TAG, "getFragmentTimePieceByDayAndPage: "
                + year + " " + month + " " + day + " fragmentPage=" + fragmentPage);
        // Compared in both callbacks, so an answer arriving after reset changes neither the lists
        // nor the listener.
        final int gen = generation;

        this.camera.queryRecordTimeSliceByDay(year, month, day, fragmentPage, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                if (gen != generation) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    L.error(TAG, "getFragmentTimePieceByDayAndPage onSuccess: data is null");
                    // Here eventList is still empty, so the result carries two empty lists.
                    if (fragmentList.isEmpty()) {
                        if (listener != null) {
                            listener.onResult(new QueryDataByDayAndPageResult(true,
                                    fragmentList, eventList));
                        }
                    } else {
                        if (handler != null) {
                            handler.sendEmptyMessage(EVENT_WHAT);
                        }
                    }
                } else {
                    RecordInfoBean recordInfoBean = JSON.parseObject(data, RecordInfoBean.class);

                    L.debug(TAG, "getFragmentTimePieceByDayAndPage onSuccess: " + recordInfoBean);
                    if (recordInfoBean == null || recordInfoBean.getCount() == 0) {
                        L.debug(TAG, "getFragmentTimePieceByDayAndPage finish" + data);
                        if (fragmentList.isEmpty()) {
                            if (listener != null) {
                                listener.onResult(new QueryDataByDayAndPageResult(true,
                                        fragmentList, eventList));
                            }
                        } else {
                            if (handler != null) {
                                handler.sendEmptyMessage(EVENT_WHAT);
                            }
                        }
                    } else {
                        List<TimePieceBean> items = recordInfoBean.getItems();
                        if (items != null) {
                            if (items.size() != 0) {
                                fragmentList.addAll(items);
                            }
                        }
                        // Example: totalCnt 25 with pages of 10. After page 0 the size is 10, so
                        // page 1 is requested; after page 1 the size is 20, so page 2; after page
                        // 2 the size is 25, which is not greater, so fragments are finished.
                        if (recordInfoBean.getTotalCnt() > fragmentList.size()) {
                            fragmentPage++;
                            if (handler != null) {
                                handler.sendEmptyMessage(FRAGMENT_WHAT);
                            }
                        } else {
                            L.debug(TAG, "getFragmentTimePieceByDayAndPage finish");
                            if (fragmentList.isEmpty()) {
                                if (listener != null) {
                                    listener.onResult(new QueryDataByDayAndPageResult(true,
                                            fragmentList, eventList));
                                }
                            } else {
                                if (handler != null) {
                                    handler.sendEmptyMessage(EVENT_WHAT);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                if (gen != generation) {
                    return;
                }
                // Ends the query with success=false and whatever pieces were gathered. No further
                // page is requested.
                L.error(TAG, "getFragmentTimePieceByDayAndPage onFailure: " + errCode);
                if (listener != null) {
                    listener.onResult(new QueryDataByDayAndPageResult(false,
                            fragmentList, eventList));
                }
            }

        });
    }

    /**
     * Requests one event page. Every path that gets an answer ends in either a further page or a
     * result. Without a camera, no request is made and no result is sent.
     */
    public final void queryEventTimePieces(String devId) {
        int year = DateStringUtils.getYear(devId);
        int month = DateStringUtils.getMonth(devId);
        int day = DateStringUtils.getDay(devId);

        L.debug(TAG, "getEventTimePieceByDayAndPage: " + year + " " + month + " " + day + " eventPage=" + eventPage);
        final int gen = generation;
        if (this.camera != null) {
            this.camera.queryEventRecordTimeSliceByDay(year, month, day, eventPage, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (gen != generation) {
                        return;
                    }
                    if (TextUtils.isEmpty(data)) {
                        L.error(TAG, "getEventTimePieceByDayAndPage onSuccess: data is null");
                        if (listener != null) {
                            listener.onResult(new QueryDataByDayAndPageResult(true,
                                    fragmentList, eventList));
                        }
                    } else {
                        RecordInfoBean recordInfoBean = JSON.parseObject(data, RecordInfoBean.class);
                        L.debug(TAG, "getEventTimePieceByDayAndPage onSuccess: " + recordInfoBean);
                        // Unlike the fragment branch, a negative count also ends the query here.
                        if (recordInfoBean == null || recordInfoBean.getCount() <= 0) {
                            L.debug(TAG, "getEventTimePieceByDayAndPage finish" + data);
                            if (listener != null) {
                                listener.onResult(new QueryDataByDayAndPageResult(true,
                                        fragmentList, eventList));
                            }
                        } else {
                            List<TimePieceBean> items = recordInfoBean.getItems();
                            if (items != null) {
                                if (items.size() != 0) {
                                    for (TimePieceBean timePieceBean : items) {
                                        // Each piece is flagged as an event before it is added, so
                                        // it can be told apart from fragment pieces.
                                        timePieceBean.setEvent(true);
                                        eventList.add(timePieceBean);
                                    }
                                }
                            }
                            // Uses the same paging rule as fragments, comparing totalCnt with the
                            // size of eventList.
                            if (recordInfoBean.getTotalCnt() > eventList.size()) {
                                eventPage++;
                                if (handler != null) {
                                    handler.sendEmptyMessage(EVENT_WHAT);
                                }
                            } else {
                                L.error(TAG, "getEventTimePieceByDayAndPage finish");
                                if (listener != null) {
                                    listener.onResult(new QueryDataByDayAndPageResult(true,
                                            fragmentList, eventList));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (gen != generation) {
                        return;
                    }
                    L.error(TAG, "getEventTimePieceByDayAndPage onFailure: " + errCode);
                    if (listener != null) {
                        listener.onResult(new QueryDataByDayAndPageResult(false,
                                fragmentList, eventList));
                    }
                }
            });

        }
    }

    public interface QueryResultListener {
        void onResult(QueryDataByDayAndPageResult result);
    }

    /**
     * Starts a fresh query. The constructor starts none, so this must be called before any result
     * arrives. Raising generation first makes in-flight callbacks and queued runnables stale.
     * Removing queued messages and zeroing the pages and lists then ensures the new FRAGMENT_WHAT
     * begins from page 0 with empty lists.
     */
    public void reset() {
        generation++;
        handler.removeMessages(FRAGMENT_WHAT);
        handler.removeMessages(EVENT_WHAT);
        fragmentPage = 0;
        eventPage = 0;
        fragmentList.clear();
        eventList.clear();
        handler.sendEmptyMessage(FRAGMENT_WHAT);
    }

}
