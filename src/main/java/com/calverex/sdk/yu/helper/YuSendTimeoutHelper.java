/*
 * Sends each message through a caller-supplied IRetryCallback and resends it until a matching
 * response arrives or the retry limit is passed. Every pending message is held as a pack in
 * sendCache under its seq. Each send posts a delayed main-looper message carrying the pack, and
 * when it fires, retry sends again. onResponse accepts only responses whose "from" equals this
 * clientId, cancels the timer, drops the pack and reports the result code. A transport error
 * cancels the timer and resends at once.
 */
package com.calverex.sdk.yu.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.yu.bean.YuMessage;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.yulib.callback.ISendCallback;

import java.util.concurrent.ConcurrentHashMap;

public class YuSendTimeoutHelper implements Handler.Callback {

    private final String TAG = "Yu_J_COUNTDOWN";

    private SafeHandler handler;
    private final String clientId;

    private final int MEG_WHAT = 1008611;
    /**
     * Milliseconds between attempts.
     */
    private final int MSG_DELAY = 3000;
    /**
     * Attempts go up to retryTime 4. Example: sends at 0, 3, 6 and 9 s, then giving up at 12 s
     * with no response.
     */
    private final int MAX_RETRY_COUNT = 3;

    /**
     * Pending packs by message seq. An entry is removed on response or on giving up.
     */
    private final ConcurrentHashMap<Long, YuMessagePack> sendCache;

    public YuSendTimeoutHelper(String clientId) {
        this.clientId = clientId;
        // Timers and the resends they trigger run on the main thread.
        this.handler = new SafeHandler(Looper.getMainLooper(), this);
        sendCache = new ConcurrentHashMap<>();
    }

    public interface IRetryCallback {

        void onSend(String topic, YuMessage message, ISendCallback sendCallback);

        void onRetryOut(String target);
    }

    private static class YuMessagePack {
        String topic;
        YuMessage message;
        ISendCallback sendCallback;
        IRetryCallback retryCallback;
        /**
         * Sends made so far for this pack.
         */
        int retryTime = 0;

        public YuMessagePack(String topic, YuMessage message, ISendCallback sendCallback, IRetryCallback retryCallback) {
            this.topic = topic;
            this.message = message;
            this.sendCallback = sendCallback;
            this.retryCallback = retryCallback;
        }
    }

    private void removeDelay(long seq) {
        // Matches on the pack used as msg.obj, which is compared by identity.
        YuMessagePack yuMessagePack = this.sendCache.get(seq);
        if (yuMessagePack != null) {
            this.handler.removeMessages(MEG_WHAT, yuMessagePack);
        }
    }

    private void retry(long seq) {
        retry(this.sendCache.get(seq));
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        if (msg.what == MEG_WHAT) {
            YuMessagePack pack = (YuMessagePack) msg.obj;
            // The resend goes through a sendCache lookup, so a pack already answered or given up
            // is not sent again.
            retry(pack.message.seq);
        }
        return false;
    }

    public void onResponse(YuMessage msg) {
        if (L.getLogStatus()) {
            L.i(TAG, "onResponse: " + JSON.toJSONString(msg));
        }
        String from = YuMessageHelper.getFromExt(msg, "from", null);
        if (from == null || !TextUtils.equals(this.clientId, from)) {
            return;
        }
        // A missing seq reads as 0. The int value is widened to the long key used by send.
        long seq = YuMessageHelper.getFromExt(msg, "seq", 0).intValue();
        removeDelay(seq);
        YuMessagePack yuMessagePack = this.sendCache.remove(seq);
        if (yuMessagePack == null) {
            return;
        }
        L.i(TAG, "originSeq " + seq + " received");
        // A missing result reads as 102. Only 0 counts as success, and any other code goes to
        // onError.
        int result = YuMessageHelper.getFromExt(msg, "result", 102).intValue();
        if (yuMessagePack.sendCallback != null) {
            if (result == 0) {
                yuMessagePack.sendCallback.onSuccess();
            } else {
                yuMessagePack.sendCallback.onError(result, "remote error");
            }
        }
    }

    public void release() {
        this.handler.destroy();
    }

    public void send(String topic, YuMessage message, ISendCallback sendCallback, IRetryCallback retryCallback) {
        YuMessagePack yuMessagePack = new YuMessagePack(topic, message, sendCallback, retryCallback);
        // Keyed by message.seq, so each pending message needs its own seq.
        this.sendCache.put(message.seq, yuMessagePack);
        retry(yuMessagePack);
    }

    private void retry(@Nullable YuMessagePack yuMessagePack) {
        if (yuMessagePack == null) {
            return;
        }
        // On giving up, the pack is removed from sendCache.
        if (yuMessagePack.retryTime > MAX_RETRY_COUNT) {
            // The two-argument remove drops the entry only while it still maps to this pack.
            this.sendCache.remove(yuMessagePack.message.seq, yuMessagePack);
            if (yuMessagePack.sendCallback != null) {
                // The sender receives code 103 when the retries run out.
                yuMessagePack.sendCallback.onError(103, "send count out");
            }
            if (yuMessagePack.retryCallback != null) {
                yuMessagePack.retryCallback.onRetryOut(yuMessagePack.message.target);
            }
            return;
        }
        yuMessagePack.retryTime++;
        Message msg = Message.obtain();
        msg.what = MEG_WHAT;
        msg.obj = yuMessagePack;
        // The timer is scheduled before the send so that a resend is already pending whatever the
        // send does.
        this.handler.sendMessageDelayed(msg, MSG_DELAY);

        L.i(TAG, "send seq=" + yuMessagePack.message.seq + " with " + yuMessagePack.retryTime + " times");

        // Requires a non-null retryCallback, which is dereferenced here without a check.
        yuMessagePack.retryCallback.onSend(yuMessagePack.topic, yuMessagePack.message, new ISendCallback() {
            @Override
            public void onSuccess() {
                // 这里不做处理，等待响应调用
            }

            @Override
            public void onError(int code, String error) {
                L.i(TAG, "send error");
                // A send error cancels this attempt's timer and resends at once, using the same
                // retry budget.
                removeDelay(yuMessagePack.message.seq);
                retry(yuMessagePack.message.seq);
            }
        });

    }
}
