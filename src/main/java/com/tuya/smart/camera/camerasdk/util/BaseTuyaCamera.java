/*
 * Base for camera implementations that pairs a DpCamera1 command channel with a TutkCamera P2P
 * channel for one device and tracks pending commands. Each command gets an OperatorMsgBean stamped
 * with its creation time and appended to mQuerySendCache. The listener handed to DpCamera1 removes
 * an entry by id, and the WithTimeOut variant also posts a poll to a main-looper handler. Each
 * poll drops the head entry if it has timed out, reports its id through mDpCamera.notifyTimeout,
 * and repeats every three seconds while entries remain.
 */
package com.tuya.smart.camera.camerasdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.tuya.smart.camera.camerasdk.bean.OperatorMsgBean;
import com.tuya.smart.camera.camerasdk.operate.dp.DpCamera1;
import com.tuya.smart.camera.camerasdk.operate.dp.ICameraMqtt;
import com.tuya.smart.camera.camerasdk.operate.p2p.ICameraP2P;
import com.tuya.smart.camera.camerasdk.tutk.TutkCamera;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTuyaCamera implements ISyteNoCamera {
    /**
     * Delay between timeout polls, 3000 ms.
     */
    public static final long MS_POLL_INTERVAL = 3 * 1000l;
    /**
     * Message code for a timeout poll; it is only a what value, not a duration.
     */
    public static final int POLL = 1000;
    private static final String TAG = BaseTuyaCamera.class.getName();
    protected ICameraMqtt mDpCamera;
    protected ICameraP2P mP2PCamera;
    private DeviceBean mDeviceBean;
    private HandlerThread mCacheMsgThread;
    private OnOperatorMsgListener mOnOperatorMsgListener = new OnOperatorMsgListener() {
        @Override
        public boolean onClearMsg(String id) {
            OperatorMsgBean bean = null;
            // A null or empty id matches nothing and returns false without scanning.
            if (!TextUtils.isEmpty(id)) {
                for (OperatorMsgBean msgBean : mQuerySendCache) {
                    if (msgBean.getId().equals(id)) {
                        bean = msgBean;
                        break;
                    }
                }
                if (bean != null)
                    mQuerySendCache.remove(bean);
                Log.d(TAG, "onClearMsg " + id + " found " + (bean != null) + " size " + mQuerySendCache.size());
                // Returns true only when an entry with this id was found and removed; with
                // duplicate ids, only the first match is removed.
                return !(bean == null);
            }
            return false;
        }
    };

    public BaseTuyaCamera(Context context, DeviceBean deviceBean) {
        mDeviceBean = deviceBean;
        mDpCamera = new DpCamera1(deviceBean, mOnOperatorMsgListener);
        mP2PCamera = new TutkCamera(context, deviceBean);
        // Built on the main looper, so polls and notifyTimeout calls run on the UI thread.
        mHandler = new TimeCheckHandler(Looper.getMainLooper());
    }

    private TimeCheckHandler mHandler;
    private final Object mLock = new Object();
    private List<OperatorMsgBean> mQuerySendCache = new ArrayList<>();

    /**
     * Queues the bean without posting a poll, so its timeout is checked only if a poll cycle is
     * already running.
     */
    protected OperatorMsgBean generateOperatorMsgBean() {
        OperatorMsgBean msgBean = new OperatorMsgBean(System.currentTimeMillis());
        mQuerySendCache.add(msgBean);
        return msgBean;
    }

    class TimeCheckHandler extends Handler {
        TimeCheckHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case POLL:
                    Log.e(TAG, "check time out...");
                    OperatorMsgBean msgBean = checkCmdTimeout();
                    if (msgBean != null) {
                        mDpCamera.notifyTimeout(msgBean.getId());
                    }
                    // Rescheduling stops once the cache empties; a later WithTimeOut call starts
                    // it again.
                    if (!mQuerySendCache.isEmpty())
                        mHandler.sendEmptyMessageDelayed(POLL, MS_POLL_INTERVAL);
                    break;
            }
        }
    }

    /**
     * Removes and returns the oldest cached message if it has timed out, otherwise null.
     */
    private OperatorMsgBean checkCmdTimeout() {
        OperatorMsgBean bean = null;
        synchronized (mLock) {
            if (!mQuerySendCache.isEmpty()) {
                OperatorMsgBean msgBean = mQuerySendCache.get(0);
                // Only the head is examined, so a timed-out entry behind one that has not timed
                // out waits until the head leaves.
                if (msgBean.isTimeout()) {
                    bean = mQuerySendCache.remove(0);
                }
            }
        }
        return bean;
    }

    protected OperatorMsgBean generateOperatorMsgBeanWithTimeOut() {
        OperatorMsgBean msgBean = new OperatorMsgBean(System.currentTimeMillis());
        mQuerySendCache.add(msgBean);
        // Posts a poll at once, so each call starts its own repeating cycle.
        mHandler.sendEmptyMessage(POLL);
        return msgBean;
    }

    @Override
    public String getSerialNumber() {
        return mDeviceBean.getDevId();
    }


    public interface OnOperatorMsgListener {
        boolean onClearMsg(String id);
    }
}
