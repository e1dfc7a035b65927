/*
 * Uploads stored log rows in batches from a dedicated looper thread. init starts that thread,
 * which polls 5 s after start and then every 20 s, while flush posts an immediate request. Each
 * upload reads the oldest rows, parses them as BigData, drops disallowed and recently sent ids,
 * and posts the rest as JSON through the ApiProvider. Rows are deleted after success, or after
 * three consecutive failures. The static failure count and force flag, the handler and the sent-id
 * cache are shared, and init, release and upload lock on the class.
 */
package com.calverex.smart.statsdk;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.encrypteddb.bean.LogBean;
import com.calverex.smart.encrypteddb.set.LogSetAsyn;
import com.calverex.smart.encrypteddb.set.LogSetSync;
import com.calverex.smart.event.stat.ThingStatSdk;
import com.calverex.smart.event.stat.debug.ThingLogDebugTool;
import com.calverex.smart.statsdk.bean.BigData;
import com.calverex.smart.statsdk.utils.AppStateUtil;
import com.tuya.smart.statsdkapi.api.UploadCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上报触发逻辑处理类
 */
class UploadCoreImpl implements UploadCore {

    /**
     * Set by init so that the first poll uploads whatever is stored; cleared after that upload
     * starts.
     */
    private static boolean forceUpload;

    /**
     * 上报失败次数
     */
    private static int failureCount = 0;

    private Handler handler;

    //发送上一条的id,防止重复发送
    private LruCache<String, String> eventIdCache = new LruCache<>(100);

    @Override
    public void flush(boolean forced) {
        if (!canUpload()) {
            return;
        }
        // Takes a local copy because release may set the field to null on another thread.
        Handler currentHandler = handler;
        if (null != currentHandler) {
            Message msg = currentHandler.obtainMessage();
            msg.what = 1000;
            // Boxed as a Boolean here and unboxed in handleMessage; a forced flush skips the
            // 20-row threshold.
            msg.obj = forced;
            currentHandler.sendMessage(msg);
        }
    }

    /**
     * 初始化Handler实现
     */
    @Override
    public void init() {
        forceUpload = true;
        synchronized (UploadCoreImpl.class) {
            // Quits any previous looper, so calling init twice leaves only one polling thread.
            release();
            handler = new Handler(ThreadEnv.createLooper("UploadEventThread")) {

                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1000) {
                        boolean forced = (boolean) msg.obj;
                        if (forced) {
                            uploadPendingEvents();
                        } else {
                            LogSetAsyn.countLogs(new LogSetAsyn.FindCountFinishListener() {
                                @Override
                                public void onFindCountFinish(long count) {
                                    // An unforced flush uploads only once at least 20 rows are
                                    // stored.
                                    if (count >= 20) {
                                        uploadPendingEvents();
                                    }
                                }
                            });
                        }
                    } else if (msg.what == 1001) {
                        if (canUpload()) {
                            //定时轮询
                            LogSetAsyn.countLogs(new LogSetAsyn.FindCountFinishListener() {
                                @Override
                                public void onFindCountFinish(long count) {
                                    // For example, if 3 rows are stored at the first poll,
                                    // forceUpload is still true, so they upload; later polls with
                                    // 3 rows wait until the count reaches 20.
                                    if (forceUpload || count >= 20) {
                                        forceUpload = !true;
                                        uploadPendingEvents();
                                    }
                                }
                            });
                        }
                        // Not the current handler after release, which stops the polling chain.
                        if (handler == this) {
                            sendEmptyMessageDelayed(1001, 20000);
                        }
                    }
                }
            };
            // The first poll runs 5 s after init; each poll then schedules the next one 20 s
            // later.
            handler.sendEmptyMessageDelayed(1001, 5000);
        }
    }

    /**
     * 释放Handler
     */
    @Override
    public void release() {
        synchronized (UploadCoreImpl.class) {
            if (null != handler) {
                // Drops any pending flush or poll messages, then quits the looper so its thread
                // ends.
                handler.removeCallbacksAndMessages(null);
                handler.getLooper().quit();
                handler = null;
            }
        }
    }

    /**
     * 上报环境再次判断
     */
    private boolean canUpload() {
        // Uploading requires the user plugin, a logged-in user, an available network and an active
        // app.
        IThingUserAggregationPlugin userAggregationPlugin = PluginManager.service(IThingUserAggregationPlugin.class);
        return userAggregationPlugin != null
                && null != userAggregationPlugin.getUserCoreManager()
                && userAggregationPlugin.getUserCoreManager().isLogin()
                && NetworkUtil.networkAvailable(AnalysisManager.getContext())
                && AppStateUtil.getInstance().isAppActive();
    }

    /**
     * 真实上报实现
     */
    private void uploadPendingEvents() {
        synchronized (UploadCoreImpl.class) {
            // Batch size is 20 with no failures; after one failure it is 5/1 = 5, and after two it
            // is 5/2 = 2 (integer division).
            int count = failureCount > 0 ? (5 / failureCount) : 20;
            // The read always starts at offset 0, so the same oldest rows come back until they are
            // deleted.
            final ArrayList<LogBean> logs = LogSetSync.queryLogs(0, count);
            //转换bigData对象
            final List<BigData> bigDatas = new ArrayList<>();

            for (LogBean logBean : logs) {
                BigData bigData = null;
                try {
                    // Parse errors are swallowed; such rows are skipped here but remain in logs,
                    // so they are deleted with the batch.
                    bigData = JSON.parseObject(logBean.getLog(), BigData.class);
                } catch (JSONException e) {
                }
                if (null == bigData) continue;
                String eventID = bigData.getEventID();
                //判断是否允许发送事件
                if (!ThingStatSdk.getInstance().isEventAllowed(eventID)) continue;

                // Events with an empty id are always sent; others are sent only if they are absent
                // from the sent-id cache.
                if (!TextUtils.isEmpty(eventID) && eventIdCache != null) {
                    if (TextUtils.isEmpty(eventIdCache.get(eventID))) {
                        bigDatas.add(bigData);
                    }
                } else {
                    bigDatas.add(bigData);
                }
            }
            if (bigDatas.isEmpty()) {
                // Nothing to send: the skipped rows are deleted so the next pass reads new ones.
                LogSetAsyn.deleteLogs(logs, deleted -> UploadCoreImpl.onLogsDeleted(deleted));
                return;
            }

            //开始批量上报
            String json = JSON.toJSONString(bigDatas);

            // The request is asynchronous, so the lock is released before these callbacks run; the
            // callbacks work on the captured logs and bigDatas.
            AnalysisManager.getApiProvider().reportLog(json, new Business.ResultListener<Boolean>() {

                @Override
                public void onFailure(BusinessResponse error, Boolean bizData, String url) {
                    L.i("UploadCoreImpl", "=====onFailure : " + error.errorCode + " upload json size " + json.length());
                    // 失败次数达到上限后丢弃这批日志
                    if (failureCount == 2) {
                        handleUploadResult(bigDatas, logs, true);
                    } else {
                        failureCount++;
                    }
                }

                @Override
                public void onSuccess(BusinessResponse result, Boolean bizData, String url) {
                    handleUploadResult(bigDatas, logs, false);
                    ThingLogDebugTool.onEventsUploaded(result, bigDatas);
                }
            });
        }
    }

    /**
     *
     * @param bigDatas bigDatas: 事件对象
     * @param logs     logs: 日志db对象
     * @param isError  上报是否失败
     */
    private void handleUploadResult(List<BigData> bigDatas, ArrayList<LogBean> logs, boolean isError) {
        // Resets the failure count, so the next batch returns to 20 rows.
        failureCount = 0;

        Map<String, Object> mapInfo = null;
        List<String> listEvents = null;
        if (isError) {
            mapInfo = new HashMap<>(24);
            listEvents = new ArrayList<>(20);
        }

        for (BigData bigData : bigDatas) {
            String eventID = bigData.getEventID();
            // Only successful uploads mark ids as sent; dropped batches leave the cache unchanged.
            if (!TextUtils.isEmpty(eventID) && eventIdCache != null && !isError) {
                eventIdCache.put(eventID, eventID);
            }
            if (null != listEvents && !TextUtils.isEmpty(bigData.getEventTag())) {
                listEvents.add(bigData.getEventTag());
            }
        }
        // A dropped batch is reported as a statistics event listing the tags of the lost events.
        if (isError) {
            mapInfo.put("eventIds", listEvents);
            L.i("UploadCoreImpl", "event is delete because upload fail");
            ThingStatSdk.getInstance().event("thing_pzehachdaddylt7m6b5vo0u6gc08dkp4", mapInfo);
        }

        //批量删除表数据
        LogSetAsyn.deleteLogs(logs, count -> UploadCoreImpl.onLogsDeleted(count));
    }

    /**
     * The deletion count is not used.
     */
    private static void onLogsDeleted(long count) {
    }

    public static UploadCore getInstance() {
        return UploadCoreFactory.instance;
    }

    private UploadCoreImpl() {

    }

    private static class UploadCoreFactory {
        private static UploadCoreImpl instance = new UploadCoreImpl();
    }
}
