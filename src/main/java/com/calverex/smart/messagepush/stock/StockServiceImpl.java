/*
 * Runs stock-list operations on devices, one at a time per device, and reports each outcome
 * asynchronously. A public call claims the device's busy flag and sends a request through
 * StockTransferManager. Once the send succeeds, it stores a StockOptContext under the device id
 * and arms a 30-second timeout on a main-looper handler. Device replies arrive as messages on that
 * handler; handleMessage cancels the timeout, looks up the context, and either finishes the
 * operation or, for query-info replies, sends a follow-up transfer. Every result goes through
 * postStockOptResult2, which clears the busy flag and notifies all registered sync callbacks, and
 * a refresh started by the device follows the same reply path without claiming the busy flag.
 */
package com.calverex.smart.messagepush.stock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.messagepush.api.StockService;
import com.calverex.smart.messagepush.api.bean.StockBean;
import com.calverex.smart.messagepush.api.bean.StockCommonListener;
import com.calverex.smart.messagepush.api.bean.StockIsSyncBean;
import com.calverex.smart.messagepush.api.bean.StockOptBean;
import com.calverex.smart.messagepush.api.bean.StockSyncCallback;
import com.calverex.smart.messagepush.api.bean.StockSyncDataBean;
import com.calverex.smart.messagepush.api.bean.StockSyncType;
import com.calverex.smart.messagepush.stock.bean.SparkStockBean;
import com.calverex.smart.messagepush.stock.business.StockBusiness;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

/**
 * Implements Handler.Callback so the handler built on this instance delivers both device replies
 * and its own timeout messages to handleMessage.
 */
@ThingService
public class StockServiceImpl extends StockService implements Handler.Callback {
    private static final String TAG = "MessagePush_TAG_StockServiceImpl";

    /**
     * Observers of every result. The copy-on-write set lets postStockOptResult2 iterate while
     * callbacks are added or removed, and adding the same callback twice keeps only one entry.
     */
    private final Set<StockSyncCallback> syncCallbacks = new CopyOnWriteArraySet<>();
    /**
     * Holds one pending operation per device id, read when a reply or timeout arrives; a new put
     * for the same device replaces the earlier context.
     */
    private final Map<String, StockOptContext> optContexts = new HashMap<>();
    /**
     * Per-device busy flag, created on first use by getBusyFlag, claimed by runExclusive and
     * cleared by postStockOptResult2.
     */
    private final Map<String, AtomicBoolean> busyFlags = new HashMap<>();
    /**
     * Uses the main looper with this class as callback, so replies and timeouts are handled
     * through handleMessage on that looper.
     */
    private final Handler handler = new SafeHandler(Looper.getMainLooper(), this);
    /**
     * Null until initialize runs; every operation and most reply handlers dereference it.
     */
    private StockTransferManager transferManager;

    /**
     * No-op success callback for responseDeviceRefresh; the Kotlin Unit result is returned as
     * null.
     */
    private static Unit emptyAction() {
        return null;
    }

    /**
     * Failure callback for the empty-list refresh answer; it only logs, because no context or
     * listener exists on that path.
     */
    private static Unit logRefreshFailure(String deviceId, Integer code, String msg) {
        L.w(StockServiceImpl.TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId + ") code:" + code + ", msg:" + msg);
        return null;
    }

    /**
     * Synchronized so two callers asking about the same new device id get one shared flag instead
     * of each creating its own; isSync2 uses the same lock.
     */
    private synchronized AtomicBoolean getBusyFlag(String deviceId) {
        AtomicBoolean busy = busyFlags.get(deviceId);
        if (busy == null) {
            busy = new AtomicBoolean(false);
            busyFlags.put(deviceId, busy);
        }
        return busy;
    }

    /**
     * Lets only one operation per device start: compareAndSet claims the flag atomically, and the
     * action runs only if the flag was clear. If the flag is already set, the action never runs;
     * the listener and the sync callbacks get the StockConstant syncing code, tagged with the
     * requested sync type.
     */
    private void runExclusive(String deviceId, StockSyncType syncType, StockCommonListener listener, IProxyOptAction action) {
        AtomicBoolean busy = getBusyFlag(deviceId);
        if (busy.compareAndSet(false, true)) {
            action.execute();
            return;
        }
        StockConstant stockConstant = StockConstant.INSTANCE;
        postFailure2(stockConstant.getSyncingCode(), stockConstant.getSyncingMsg(), new StockSyncDataBean.Builder().deviceId(deviceId).syncType(syncType.getType()), listener);
    }

    /**
     * Schedules message 898 for the device. The interned id goes into message.obj because
     * Handler.removeMessages compares obj by reference, so handleMessage can cancel the timeout
     * with string.intern() from any equal string. The Bundle copy lets handleMessage read the id
     * the same way as for device replies.
     */
    private void setTimeout2(String str) {
        L.i(StockServiceImpl.TAG, "setTimeout(deviceId:" + str + ")");
        Message message = new Message();
        message.what = 898;
        message.obj = str.intern();
        Bundle result = new Bundle();
        result.putString("deviceId", str);
        message.setData(result);
        // Arms the wait for the device's reply. It is delivered to handleMessage after 30000 ms
        // unless a later message for the same device removes it first.
        handler.sendMessageDelayed(message, 30000L);
    }

    /**
     * Reports a failed operation: the listener, when not null, is told first, then the builder
     * gets the code, the message and result false and is broadcast. The listener is null for
     * device-started refreshes.
     */
    private void postFailure2(int i, String msg, StockSyncDataBean.Builder builder, StockCommonListener listener) {
        L.i(StockServiceImpl.TAG, "postFailure(code:" + i + ", msg:" + msg + ")");
        if (listener != null) {
            listener.onFailure(i, msg);
        }
        postStockOptResult2(builder.errorCode(i).errorMsg(msg).result(false).build());
    }

    /**
     * Single exit for every result. Clearing the device's flag, when one exists, lets the next
     * operation for that device pass runExclusive; then each registered callback receives the same
     * bean in turn.
     */
    private void postStockOptResult2(StockSyncDataBean stockSyncDataBean) {
        L.i(StockServiceImpl.TAG, "postStockOptResult(syncDataBean:" + JSON.toJSONString(stockSyncDataBean) + ")");
        AtomicBoolean atomicBoolean = this.busyFlags.get(stockSyncDataBean.deviceId);
        if (atomicBoolean != null) {
            atomicBoolean.set(false);
        }
        for (StockSyncCallback stockSyncCallback : this.syncCallbacks) {
            stockSyncCallback.onStockSyncCallback(stockSyncDataBean);
        }
    }

    /**
     * Success counterpart of postFailure2: tells the listener, then broadcasts the builder with
     * result true.
     */
    private void postSuccess(StockSyncDataBean.Builder builder, StockCommonListener listener) {
        L.i(StockServiceImpl.TAG, "postFailure(builder:" + builder + ")");
        if (listener != null) {
            listener.onSuccess();
        }
        postStockOptResult2(builder.result(true).build());
    }

    /**
     * Finishes an operation from the device's final reply (messages 0, 2, 16 and 17). Without a
     * context, for example after a timeout has already reported the operation, the reply is only
     * logged. Otherwise the context is removed first, so a duplicate reply is dropped, and the
     * bundle's success flag chooses between postSuccess and postFailure2. A missing code or msg
     * falls back to the StockConstant defaults.
     */
    private void handleSyncStock2(String deviceId, Bundle bundle, final StockOptContext stockOptContext) {
        L.i(StockServiceImpl.TAG, "handleSyncStock(deviceId:" + deviceId + ")");
        if (stockOptContext == null) {
            L.e(StockServiceImpl.TAG, "handleSyncStock(deviceId:" + deviceId + ") stockOptContext is missing");
            return;
        }
        optContexts.remove(deviceId);
        boolean success = bundle.getBoolean("success", false);
        L.i(StockServiceImpl.TAG, "handleSyncStock(deviceId:" + deviceId + ") syncType:" + stockOptContext.syncType.getType() + ", success:" + success);
        if (success) {
            postSuccess(new StockSyncDataBean.Builder().deviceId(deviceId).syncType(stockOptContext.syncType.getType()), stockOptContext.listener);
        } else {
            StockConstant stockConstant = StockConstant.INSTANCE;
            postFailure2(bundle.getInt("code", stockConstant.getDefaultErrorCode()), bundle.getString("msg", stockConstant.getDefaultErrorMsg()), new StockSyncDataBean.Builder().deviceId(deviceId).syncType(stockOptContext.syncType.getType()), stockOptContext.listener);
        }
    }

    /**
     * Handles the device's answer to queryStockInfo (message 1), the first step of check-and-cover
     * and of a device-started refresh. On success, the reply's pkgSize and md5, together with the
     * stocks kept in the context, go to coverStocks or refreshStocks according to the context's
     * sync type. The context stays in optContexts so that the final reply reaches
     * handleSyncStock2.
     */
    private void handleQueryStockInfo2(final String deviceId, Bundle bundle, StockOptContext contextExtra) {
        L.i(StockServiceImpl.TAG, "handleQueryStockInfo(deviceId:" + deviceId + ")");
        boolean success = bundle.getBoolean("success", false);
        L.i(StockServiceImpl.TAG, "handleQueryStockInfo(deviceId:" + deviceId + ") success:" + success);
        if (success) {
            int pkgSize = bundle.getInt("pkgSize");
            byte[] md5 = bundle.getByteArray("md5");
            if (contextExtra == null) {
                return;
            }
            // A fresh timeout is armed once the follow-up transfer is sent, because handleMessage
            // cancelled the earlier one when this reply arrived. A failed send removes the context
            // and reports the failure.
            if (contextExtra.syncType.getType() == StockSyncType.CHECK_AND_COVER.getType()) {
                this.transferManager.coverStocks(deviceId, pkgSize, md5, contextExtra.stocks, () -> {
                    setTimeout2(deviceId);
                    return null;
                }, (code, msg) -> {
                    optContexts.remove(deviceId);
                    StockOptContext optContext = contextExtra;
                    postFailure2(code, msg, new StockSyncDataBean.Builder().deviceId(deviceId).syncType(optContext.syncType.getType()), optContext.listener);
                    return null;
                });
            } else if (contextExtra.syncType.getType() == StockSyncType.REFRESH.getType()) {
                // Same flow for the REFRESH context built by handleDeviceRequestRefresh2; that
                // context has no listener, so results reach only the sync callbacks.
                this.transferManager.refreshStocks(deviceId, pkgSize, md5, contextExtra.stocks, () -> {
                    setTimeout2(deviceId);
                    return null;
                }, (code, msg) -> {
                    optContexts.remove(deviceId);
                    StockOptContext optContext = contextExtra;
                    postFailure2(code, msg, new StockSyncDataBean.Builder().deviceId(deviceId).syncType(optContext.syncType.getType()), optContext.listener);
                    return null;
                });
            }
        } else {
            StockConstant stockConstant = StockConstant.INSTANCE;
            int i = bundle.getInt("code", stockConstant.getDefaultErrorCode());
            String string = bundle.getString("msg", stockConstant.getDefaultErrorMsg());
            // Without a context there is no operation to fail, so a failed query reply is dropped;
            // otherwise the context is removed before the failure is reported.
            if (contextExtra != null) {
                optContexts.remove(deviceId);
                postFailure2(i, string, new StockSyncDataBean.Builder().deviceId(deviceId).syncType(contextExtra.syncType.getType()), contextExtra.listener);
            }
        }
    }

    /**
     * Answers a refresh request started by the device (message 3). The device's symbols are priced
     * through StockBusiness.querySparkStock and the device is answered with responseDeviceRefresh.
     * If that answer succeeds and prices came back, a queryStockInfo round trip is started; its
     * reply, routed through handleQueryStockInfo2, sends the refreshed stocks. The busy flag is
     * not claimed here.
     */
    private void handleDeviceRequestRefresh2(String deviceId, Bundle bundle) {
        L.i(StockServiceImpl.TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId + ")");
        List<StockBean> parcelableArrayList = bundle.getParcelableArrayList("stocks");
        // A null or empty list is answered at once with 0, without querying the server.
        if (parcelableArrayList == null || parcelableArrayList.size() == 0) {
            this.transferManager.responseDeviceRefresh(deviceId, 0, () -> emptyAction(), (code, msg) -> logRefreshFailure(deviceId, code, msg));
            return;
        }
        // Joins the symbols with commas, then drops the trailing comma: symbols A and B give
        // "A,B," and then "A,B". The list is non-empty here, so the substring end is never
        // negative.
        StringBuilder sb = new StringBuilder();
        for (StockBean stockBean : parcelableArrayList) {
            sb.append(stockBean.symbol);
            sb.append(',');
        }
        String sb2 = sb.substring(0, sb.length() - 1);
        new StockBusiness().querySparkStock(deviceId, sb2, false, new Business.ResultListener<ArrayList<SparkStockBean>>() {
            // A failed server query still answers the device with 0 and goes no further; both
            // callbacks only log.
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<SparkStockBean> arrayList, String str) {
                L.w(StockServiceImpl.TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId + ") querySparkStock onFailure code:" + businessResponse.errorCode + ", msg:" + businessResponse.errorMsg);
                StockTransferManager stockTransferManager = transferManager;
                final String deviceId2 = deviceId;
                stockTransferManager.responseDeviceRefresh(deviceId, 0, () -> {
                    L.i(StockServiceImpl.TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId2 + ") querySparkStock onFailure responseDeviceRefresh onSuccess");
                    return null;
                }, (code, msg) -> {
                    L.i(StockServiceImpl.TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId2 + ") querySparkStock onFailure responseDeviceRefresh onFailure code:" + code + ", msg:" + msg);
                    return null;
                });
            }

            @Override
            public void onSuccess(final BusinessResponse businessResponse, final ArrayList<SparkStockBean> arrayList, String str) {
                L.i(StockServiceImpl.TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId + ") querySparkStock onSuccess bizResult:" + JSON.toJSONString(arrayList));
                // An empty or null result answers the device with 1, any other result with 0; for
                // example, two returned beans give 0. queryStockInfo is sent only after this
                // answer succeeds.
                int i = (arrayList == null || arrayList.size() == 0) ? 1 : 0;
                StockTransferManager stockTransferManager = transferManager;
                final String deviceId2 = deviceId;
                stockTransferManager.responseDeviceRefresh(deviceId2, i, () -> {
                    L.i(StockServiceImpl.TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId2 + ") querySparkStock onSuccess responseDeviceRefresh onSuccess");
                    transferManager.queryStockInfo(deviceId, () -> {
                        L.i(StockServiceImpl.TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId2 + ") querySparkStock onSuccess responseDeviceRefresh onSuccess queryStockInfo onSuccess");
                        // A null or empty result skips this block, so no timeout is armed and no
                        // refresh context is stored. Otherwise each bean becomes a StockBean whose
                        // name is also its symbol, with the first and last getClose entries as
                        // opening and current price: closes 10.0, 10.5, 11.0 give 10.0 and 11.0.
                        if (arrayList != null && arrayList.size() > 0) {
                            List<StockBean> stockBeans = new ArrayList();
                            for (SparkStockBean bean : arrayList) {
                                StockBean stockBean = new StockBean();
                                stockBean.symbol = bean.getSymbol();
                                stockBean.name = bean.getSymbol();
                                // A bean with no close values stops the whole conversion: the
                                // stocks built so far are dropped, and neither a timeout nor a
                                // REFRESH context is set.
                                if (bean.getClose().size() == 0) {
                                    L.w(StockServiceImpl.TAG, "item.getClose().size() == 0");
                                    return null;
                                }
                                stockBean.openingPrice = bean.getClose().get(0);
                                stockBean.currentPrice = bean.getClose().get(bean.getClose().size() - 1);
                                stockBeans.add(stockBean);
                            }
                            // The timeout and the REFRESH context are set together so that
                            // handleQueryStockInfo2 can pass these stocks to refreshStocks when
                            // the device answers; no listener is attached.
                            setTimeout2(deviceId2);
                            StockOptContext optContext = new StockOptContext();
                            optContext.syncType = StockSyncType.REFRESH;
                            optContext.stocks = stockBeans;
                            optContexts.put(deviceId2, optContext);
                        }
                        return null;
                    }, (code, msg) -> {
                        L.i(StockServiceImpl.TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId2 + ") querySparkStock onSuccess responseDeviceRefresh onSuccess queryStockInfo onFailure code:" + code + ", msg:" + msg);
                        return null;
                    });
                    return null;
                }, (code, msg) -> {
                    L.i(StockServiceImpl.TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId2 + ") querySparkStock onSuccess responseDeviceRefresh onFailure code:" + code + ", msg:" + msg);
                    return null;
                });
            }
        });
    }

    private void handleWaitTimeout2(String deviceId, StockOptContext contextArg) {
        L.i(StockServiceImpl.TAG, "handleWaitTimeout(deviceId:" + deviceId + ")");
        // Forgets this device's context before reporting the timeout, so a late reply finds no
        // context and does not report a second result for an operation already failed.
        optContexts.remove(deviceId);
        // Only an operation that still has a context is failed, with the StockConstant timeout
        // code and message.
        if (contextArg != null) {
            StockSyncDataBean.Builder deviceId2 = new StockSyncDataBean.Builder().deviceId(deviceId);
            StockSyncDataBean.Builder builder = deviceId2.syncType(contextArg.syncType.getType());
            StockConstant stockConstant = StockConstant.INSTANCE;
            postFailure2(stockConstant.getTimeoutCode(), stockConstant.getTimeoutMsg(), builder, contextArg.listener);
        }
    }

    /**
     * Sends an add request. Only after the send succeeds is the 30-second wait armed and an ADD
     * context stored for the reply; a failed send is reported at once and stores no context.
     */
    private void doAddStock(final StockOptBean stockOptBean, final StockCommonListener listener) {
        this.transferManager.addStock(stockOptBean.deviceId, stockOptBean.stock, stockOptBean.stocks, () -> {
            setTimeout2(stockOptBean.deviceId);
            StockOptContext optContext = new StockOptContext();
            optContext.syncType = StockSyncType.ADD;
            optContext.listener = listener;
            optContexts.put(stockOptBean.deviceId, optContext);
            return null;
        }, (code, msg) -> {
            postFailure2(code, msg, new StockSyncDataBean.Builder().deviceId(stockOptBean.deviceId).syncType(StockSyncType.ADD.getType()), listener);
            return null;
        });
    }

    /**
     * First step of check-and-cover: asks the device for its current stock info. The target stocks
     * are kept in the context because handleQueryStockInfo2 needs them for coverStocks when the
     * device answers.
     */
    private void doCheckAndCover(final StockOptBean stockOptBean, final StockCommonListener listener) {
        this.transferManager.queryStockInfo(stockOptBean.deviceId, () -> {
            setTimeout2(stockOptBean.deviceId);
            StockOptContext optContext = new StockOptContext();
            optContext.syncType = StockSyncType.CHECK_AND_COVER;
            optContext.stocks = stockOptBean.stocks;
            optContext.listener = listener;
            optContexts.put(stockOptBean.deviceId, optContext);
            return null;
        }, (code, msg) -> {
            postFailure2(code, msg, new StockSyncDataBean.Builder().deviceId(stockOptBean.deviceId).syncType(StockSyncType.CHECK_AND_COVER.getType()), listener);
            return null;
        });
    }

    /**
     * Same pattern as doAddStock for deletion; deleteStock gets both the single stock and the list
     * from the bean.
     */
    private void doDelete(final StockOptBean stockOptBean, StockCommonListener listener) {
        this.transferManager.deleteStock(stockOptBean.deviceId, stockOptBean.stock, stockOptBean.stocks, () -> {
            setTimeout2(stockOptBean.deviceId);
            StockOptContext optContext = new StockOptContext();
            optContext.syncType = StockSyncType.DELETE;
            optContext.listener = listener;
            optContexts.put(stockOptBean.deviceId, optContext);
            return null;
        }, (code, msg) -> {
            StockOptBean optBean = stockOptBean;
            postFailure2(code, msg, new StockSyncDataBean.Builder().deviceId(optBean.deviceId).syncType(StockSyncType.DELETE.getType()), listener);
            return null;
        });
    }

    /**
     * Same pattern for sorting; sortStock gets only the stocks list.
     */
    private void doSort(final StockOptBean stockOptBean, final StockCommonListener listener) {
        this.transferManager.sortStock(stockOptBean.deviceId, stockOptBean.stocks, () -> {
            setTimeout2(stockOptBean.deviceId);
            StockOptContext optContext = new StockOptContext();
            optContext.syncType = StockSyncType.SORT;
            optContext.listener = listener;
            optContexts.put(stockOptBean.deviceId, optContext);
            return null;
        }, (code, msg) -> {
            postFailure2(code, msg, new StockSyncDataBean.Builder().deviceId(stockOptBean.deviceId).syncType(StockSyncType.SORT.getType()), listener);
            return null;
        });
    }

    /**
     * Single entry for device replies and timeouts, all keyed by the deviceId in the message
     * Bundle; a message without one is consumed and ignored. Codes 0, 2, 16 and 17 go to
     * handleSyncStock2, 1 to handleQueryStockInfo2, 3 to handleDeviceRequestRefresh2 and 898 to
     * handleWaitTimeout2. Other codes are ignored, though the removal below has already cancelled
     * that device's timeout. For 898 the message is already dequeued, so the removal affects only
     * other timeouts pending for the device.
     */
    @Override
    public boolean handleMessage(@NonNull Message message) {
        L.i(StockServiceImpl.TAG, "handleMessage what:" + message.what);
        Bundle data = message.getData();
        String string = data.getString("deviceId");
        if (TextUtils.isEmpty(string)) {
            L.w(StockServiceImpl.TAG, "handleMessage what:" + message.what + ", deviceId is empty.");
            return true;
        }
        L.i(StockServiceImpl.TAG, "handleMessage what:" + message.what + ", deviceId:" + string);
        // Any message carrying a device id cancels the pending wait timeout for that device only;
        // timers armed for other devices keep running.
        this.handler.removeMessages(898, string.intern());
        // Read once before dispatch; each handler that finishes the operation removes the entry
        // itself.
        StockOptContext optContext = this.optContexts.get(string);
        switch (message.what) {
            case 0:
            case 2:
            case 16:
            case 17:
                this.handler.removeMessages(898, string.intern());
                handleSyncStock2(string, data, optContext);
                return true;
            case 1:
                this.handler.removeMessages(898, string.intern());
                handleQueryStockInfo2(string, data, optContext);
                return true;
            case 3:
                this.handler.removeMessages(898, string.intern());
                handleDeviceRequestRefresh2(string, data);
                return true;
            default:
                if (message.what != 898) {
                    return true;
                }
                handleWaitTimeout2(string, optContext);
                return true;
        }
    }

    /**
     * Public add; the operation runs only when runExclusive finds the device not busy.
     */
    @Override
    public void addStock2(final StockOptBean stockOptBean, final StockCommonListener listener) {
        L.i(StockServiceImpl.TAG, "addStock(stockOptBean:" + JSON.toJSONString(stockOptBean) + ")");
        runExclusive(stockOptBean.deviceId, StockSyncType.ADD, listener, () -> doAddStock(stockOptBean, listener));
    }

    /**
     * Registered callbacks receive every result from postStockOptResult2, including device-started
     * refreshes and calls rejected as busy.
     */
    @Override
    public void addSyncCallback(StockSyncCallback stockSyncCallback) {
        this.syncCallbacks.add(stockSyncCallback);
    }

    @Override
    public void checkAndCover2(final StockOptBean stockOptBean, final StockCommonListener listener) {
        L.i(StockServiceImpl.TAG, "checkAndCover(stockOptBean:" + JSON.toJSONString(stockOptBean) + ")");
        runExclusive(stockOptBean.deviceId, StockSyncType.CHECK_AND_COVER, listener, () -> doCheckAndCover(stockOptBean, listener));
    }

    @Override
    public void deleteStock2(final StockOptBean stockOptBean, final StockCommonListener listener) {
        L.i(StockServiceImpl.TAG, "deleteStock(stockOptBean:" + JSON.toJSONString(stockOptBean) + ")");
        runExclusive(stockOptBean.deviceId, StockSyncType.DELETE, listener, () -> doDelete(stockOptBean, listener));
    }

    /**
     * Must run before any other call. The manager gets the same handler whose messages reach
     * handleMessage.
     */
    @Override
    public void initialize() {
        this.transferManager = new StockTransferManager(this.handler);
    }

    /**
     * True only while the device's flag exists and is set, so a device never used returns false.
     * It is synchronized with getBusyFlag.
     */
    @Override
    public synchronized boolean isSync2(StockIsSyncBean stockIsSyncBean) {
        L.i(StockServiceImpl.TAG, "isSync(stockIsSyncBean:" + JSON.toJSONString(stockIsSyncBean) + ")");
        AtomicBoolean atomicBoolean = this.busyFlags.get(stockIsSyncBean.deviceId);
        return atomicBoolean != null && atomicBoolean.get();
    }

    /**
     * Removing a callback that was never added leaves the set unchanged.
     */
    @Override
    public void removeSyncCallback(StockSyncCallback stockSyncCallback) {
        this.syncCallbacks.remove(stockSyncCallback);
    }

    @Override
    public void sortStock2(final StockOptBean stockOptBean, final StockCommonListener listener) {
        L.i(StockServiceImpl.TAG, "sortStock(stockOptBean:" + JSON.toJSONString(stockOptBean) + ")");
        runExclusive(stockOptBean.deviceId, StockSyncType.SORT, listener, () -> doSort(stockOptBean, listener));
    }
}
