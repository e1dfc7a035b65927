/*
 * Runs a background upload loop on its own Looper thread. init replaces any earlier handler and
 * posts message 1001 after 5 s; that message checks whether at least 20 logs are stored, uploads a
 * batch if so, and reposts itself every 10 s. flush posts 1000, which uploads at once when forced.
 * uploadBatch reads stored logs, parses them into BigData, skips ids uploaded recently, sends the
 * rest as JSON through the ApiProvider and deletes the rows it read only on success. init, release
 * and uploadBatch share the class lock, so a batch never runs during a handler swap.
 */
package com.tuya.smart.statsdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.network.business.BusinessResult;
import com.calverex.smart.encrypteddb.bean.LogBean;
import com.tuya.smart.encrypteddb.set.LogSetAsyn;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.statsdk.bean.BigData;
import com.tuya.smart.statsdkapi.api.UploadCore;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogDbHelper;
import unnamed.StatsCallbacks;
import unnamed.ThreadUtils;
import unnamed.StatsLog;

public class UploadCoreImpl implements UploadCore {

    /**
     * Remembers the last 100 uploaded event ids so that a stored row with one of those ids is not
     * sent again.
     */
    public LruCache<String, String> sentEventIds = new LruCache(100);

    public static UploadCore getInstance() {
        return UploadCoreFactory.INSTANCE;
    }

    /**
     * Null after release. flush and the periodic loop check it before posting.
     */
    public Handler handler;

    @Override
    public void flush(boolean isForce) {
        // A flush requires a logged-in user and an available network; otherwise the request is
        // dropped, not queued.
        if (ThingHomeSdk.getUserInstance().isLogin() && NetworkUtil.networkAvailable(AnalysisManager.getContext())) {
            // The local copy keeps a concurrent release, which nulls the field, from causing a
            // null dereference between the check and the send.
            Handler handle = handler;
            if (handle != null) {
                handle.sendMessage(handle.obtainMessage(1000, isForce));
            }
        }
    }

    @Override
    public void init() {
        synchronized (UploadCoreImpl.class) {
            // Quits any existing looper first, so repeated init calls leave one thread.
            release();
            handler = new UploadEventHandler(ThreadUtils.createLooper("UploadEventThread"));
            handler.sendEmptyMessageDelayed(1001, 5000L);
        }
    }

    @Override
    public void release() {
        synchronized (UploadCoreImpl.class) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                // Pending messages are removed first, then quitting the looper ends the upload
                // thread.
                handler.getLooper().quit();
                handler = null;
            }
        }

    }

    public final void uploadBatch() {
        synchronized (UploadCoreImpl.class) {
            // Each batch sends at most what this query returns; the handler's count checks use the
            // same 20.
            ArrayList<LogBean> logList = LogDbHelper.queryLogs(0, 20);
            List<BigData> bigDataList = new ArrayList<>();
            for (LogBean log : logList) {
                BigData bigData = null;
                // A row that fails to parse is left out of the upload but is still deleted along
                // with logList on success.
                try {
                    bigData = JSON.parseObject(log.getLog(), BigData.class);
                } catch (JSONException e) {

                }
                if (bigData != null) {
                    String eventId = bigData.getEventID();
                    // A record without an id is always sent.
                    if (TextUtils.isEmpty(eventId) || sentEventIds==null) {
                        bigDataList.add(bigData);
                    } else {
                        if (TextUtils.isEmpty(sentEventIds.get(eventId))) {
                            bigDataList.add(bigData);
                        }
                    }
                }
            }

            String data = JSON.toJSONString(bigDataList);

            // On success the sent ids are remembered and every row that was read is deleted,
            // including the duplicates skipped above; on failure all rows stay for a later batch.
            BusinessResult<Boolean> result = AnalysisManager.getApiProvider().upload(data);
            if (result.getBizResult() != null && result.getBizResult()) {
                StatsLog.error("UploadCoreImpl", "upload ==>" + data);
                for (BigData bigData : bigDataList) {
                    String eventId = bigData.getEventID();
                    if (!TextUtils.isEmpty(eventId) && sentEventIds != null) {
                        sentEventIds.put(eventId, eventId);
                    }
                }
                LogDbHelper.remove(logList);
            }

            // Called on both success and failure with the records actually sent.
            StatsCallbacks.onUploaded(result, bigDataList);
        }
    }


    class UploadEventHandler extends Handler {
        public UploadEventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // 1000: flush request, 1001: periodic check
            if (msg.what == 1000) {
                // Example: flush(true) uploads at once, while flush(false) uploads only when at
                // least 20 logs are stored.
                boolean isForce = (Boolean) msg.obj;
                if (isForce) {
                    uploadBatch();
                } else {
                    LogSetAsyn.findCountAsync(new LogSetAsyn.FindCountFinishListener() {
                        @Override
                        public void onCount(long count) {
                            if (count >= 20L) {
                                uploadBatch();
                            }

                        }

                        });
                }

            } else if (msg.what == 1001) {
                // The periodic check repeats the login and network test because it is not posted
                // through flush.
                if (ThingHomeSdk.getUserInstance().isLogin() && NetworkUtil.networkAvailable(AnalysisManager.getContext())) {
                    LogSetAsyn.findCountAsync(new LogSetAsyn.FindCountFinishListener() {
                        @Override
                        public void onCount(long count) {
                            if (count >= 20L) {
                                uploadBatch();
                            }

                        }

                        });
                }
                // Reschedules only while this handler is the current one. release nulls it, which
                // ends the loop.
                if (UploadCoreImpl.this.handler == this) {
                    sendEmptyMessageDelayed(1001, 10000L);
                }
            }
        }
    }

    public UploadCoreImpl(){}

    public interface UploadCoreFactory {
        UploadCoreImpl INSTANCE = new UploadCoreImpl();
    }
}
