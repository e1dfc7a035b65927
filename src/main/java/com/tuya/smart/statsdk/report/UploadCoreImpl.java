/*
 * Uploads locally stored log records to a remote API in batches, working on its own background
 * HandlerThread. startLoop creates the thread and handler and schedules a check that repeats
 * itself: it runs first after 5 s and then every 10 s, and uploads once the store holds at least
 * 20 records. report posts a one-off message that uploads at once when forced, or otherwise
 * applies the same 20-record threshold. uploadPendingLogs parses each record, drops any whose
 * event ID is already in an LRU cache of uploaded IDs, posts the rest as one JSON array, and
 * deletes the whole batch on success. stopLoop clears queued messages and quits the thread, and a
 * later startLoop builds a fresh thread.
 */
package com.tuya.smart.statsdk.report;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.network.business.BusinessResult;
import com.calverex.smart.encrypteddb.bean.LogBean;
import com.tuya.smart.encrypteddb.set.LogSetAsyn;
import com.calverex.smart.statsdk.AnalysisManager;
import com.calverex.smart.statsdk.bean.BigData;
import com.tuya.smart.statsdkapi.api.UploadCore;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventIdGenerator;
import unnamed.LogDataManager;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.android.common.utils.NetworkUtil;

public class UploadCoreImpl implements UploadCore {
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Keys and values are both the event ID; at most 100 are kept, so an ID evicted by newer
     * uploads is no longer recognised as a duplicate.
     */
    private LruCache<String, String> eventIdCache;

    /**
     * The instance lives in a constant of a nested interface, so it is created when
     * UploadCoreFactory is first initialised, on the first getInstance call.
     */
    public static UploadCore getInstance() {
        return UploadCoreFactory.instance;
    }

    interface UploadCoreFactory {
        UploadCoreImpl instance = new UploadCoreImpl();
    }

    private UploadCoreImpl() {
        AppMethodBeat.i(68439);
        // Remembers uploaded eventIDs so duplicates are not uploaded again
        eventIdCache = new LruCache<>(100);
        AppMethodBeat.o(68439);
    }

    /**
     * Cyclic report initialization
     */
    @Override
    public void startLoop() {
        AppMethodBeat.i(68440);
        // This class-level lock is shared with uploadPendingLogs and stopLoop; while a thread
        // exists, the null check makes repeat calls do nothing.
        synchronized (UploadCoreImpl.class) {
            if (null == handlerThread) {
                handlerThread = new HandlerThread(EventIdGenerator.generate());
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        AppMethodBeat.i(68417);
                        // Message 1000 comes from report, and msg.obj carries its force flag as a
                        // boxed Boolean.
                        if (msg.what == 1000) {
                            boolean force = (boolean) msg.obj;
                            if (force) {
                                uploadPendingLogs();
                            } else {
                                // When not forced, the record count arrives asynchronously and an
                                // upload happens only if the store holds 20 or more;
                                // uploadPendingLogs takes the class lock itself, so uploads never
                                // overlap.
                                LogSetAsyn.findCount(new LogSetAsyn.FindCountFinishListener() {
                                    @Override
                                    public void onFindCountFinish(long count) {
                                        AppMethodBeat.i(68481);
                                        if (count >= 20) {
                                            uploadPendingLogs();
                                        }
                                        AppMethodBeat.o(68481);
                                    }
                                });
                            }
                        } else if (msg.what == 1001) {
                            // Message 1001 is the periodic tick: it checks the same threshold and
                            // then reschedules itself, so the loop runs until stopLoop removes
                            // pending messages.
                            LogSetAsyn.findCount(new LogSetAsyn.FindCountFinishListener() {
                                @Override
                                public void onFindCountFinish(long count) {
                                    AppMethodBeat.i(68427);
                                    if (count >= 20) {
                                        uploadPendingLogs();
                                    }
                                    AppMethodBeat.o(68427);
                                }
                            });
                            // handler is the outer field, so a tick already running after stopLoop
                            // has nulled it does not schedule another.
                            if (handler != null) {
                                handler.sendEmptyMessageDelayed(1001, 10000);
                            }
                        }
                        AppMethodBeat.o(68417);
                    }
                };
                handler.sendEmptyMessageDelayed(1001, 5000);
            }
        }
        AppMethodBeat.o(68440);
    }

    /**
     * Upload pending logs from the local store
     */
    private void uploadPendingLogs() {
        AppMethodBeat.i(68441);
        synchronized (UploadCoreImpl.class) {
            // The queue is kept whole, so every record that was read is deleted after a successful
            // upload, including unparseable and duplicate ones.
            ArrayList<LogBean> queue = LogDataManager.queryLogs(0, 20);
            List<BigData> list = new ArrayList<>();
            for (LogBean logBean : queue) {
                BigData bigData = null;
                try {
                    bigData = JSON.parseObject(logBean.getLog(), BigData.class);
                } catch (JSONException e) {
                }
                // A record whose text fails to parse is skipped silently rather than stopping the
                // batch.
                if (null == bigData) continue;
                String eventId = bigData.getEventID();
                // Records without an event ID are always sent; for example, if event "a" was
                // uploaded before, a second "a" record is left out of the post but is still
                // deleted with the batch.
                if (!TextUtils.isEmpty(eventId) && null != eventIdCache) {
                    if (TextUtils.isEmpty(eventIdCache.get(eventId))) {
                        list.add(bigData);
                    }
                } else {
                    list.add(bigData);
                }
            }

            // If every record was filtered out, an empty JSON array is still posted.
            String postData = JSON.toJSONString(list);
            BusinessResult<Boolean> result = AnalysisManager.getApiProvider().uploadData(postData);
            // A null business result counts as failure; then nothing is cached or deleted, so the
            // same records are read again on the next trigger.
            if ((result.getBizResult()) != null && result.getBizResult()) {
                LogUtil.info("UploadCoreImpl", "upload ==>" + postData);
                // IDs are cached only after the server accepts the batch, so a failed upload does
                // not mark events as sent.
                for (BigData bigData : list) {
                    String eventId = bigData.getEventID();
                    if (!TextUtils.isEmpty(eventId) && null != eventIdCache) {
                        eventIdCache.put(eventId, eventId);
                    }
                }
                LogDataManager.deleteLogs(queue);
            }
        }
        AppMethodBeat.o(68441);
    }

    /**
     * Report data
     *
     * @param force Whether to compel reporting
     */
    @Override
    public void report(boolean force) {
        AppMethodBeat.i(68442);
        if (NetworkUtil.getNetworkType(AnalysisManager.getContext()) == 0) {
            AppMethodBeat.o(68442);
            return;
        }

        // The handler is read once into a local, so if stopLoop nulls the field between the check
        // and the send, there is no null dereference.
        Handler currentHandler = handler;
        // A report made before startLoop or after stopLoop is dropped silently.
        if (null == handlerThread || null == currentHandler) {
            AppMethodBeat.o(68442);
            return;
        }
        Message msg = currentHandler.obtainMessage(1000, force);
        currentHandler.sendMessage(msg);
        AppMethodBeat.o(68442);
    }

    @Override
    public void stopLoop() {
        AppMethodBeat.i(68443);
        synchronized (UploadCoreImpl.class) {
            // Removing all callbacks clears pending ticks and report messages; the handler is
            // nulled before the thread quits, so a running tick stops rescheduling.
            if (null != handler) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }

            if (null != handlerThread) {
                handlerThread.quit();
                handlerThread = null;
            }
        }
        AppMethodBeat.o(68443);
    }
}
