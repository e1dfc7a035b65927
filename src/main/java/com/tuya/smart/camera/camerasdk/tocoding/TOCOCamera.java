/*
 * Wraps one native TOCOPlayer handle to drive one camera over P2P: connecting, live preview,
 * playback of recorded footage, two-way talk, local recording, snapshots and a few settings.
 * connect() fetches P2P credentials through CameraBusiness and passes them to connectTOCO, whose
 * background retry loop sets isConnected. Almost every other operation checks that flag, then runs
 * its native call on the UPThreadPoolManager pool. Results are not returned to the caller but sent
 * as success or failure events through CameraEventSender, and the playback, talk and record paths
 * report a native -3 as a CONNECT/OVER failure. The start methods set their state flags only after
 * the native call returns 0.
 */
package com.tuya.smart.camera.camerasdk.tocoding;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tocoPlayer.TOCOPlayer;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.camerasdk.UPThreadPoolManager;
import com.tuya.smart.camera.camerasdk.bean.CameraInfoBean;
import com.tuya.smart.camera.camerasdk.bean.DatePiece;
import com.tuya.smart.camera.camerasdk.bean.RecTimePiecesBean;
import com.tuya.smart.camera.camerasdk.bussiness.CameraBusiness;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.util.CameraEventSender;
import com.tuya.smart.camera.camerasdk.util.Constants;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TOCOCamera implements ITOCOCamera {

    /**
     * Sent as the app version argument on every TOCO_Connect attempt.
     */
    private static final String APP_VERSION = "1.0.2";
    private final static String TAG = "TOCOCamera";
    /**
     * Day-level record lists keyed by the date string given to getRecDayList; callers read this
     * map directly through getPlaybackDataDayCache.
     */
    protected Map<String, List<RecTimePiecesBean>> mRecDayCache;
    /**
     * Month-level index filled by getRecDateList: each key is the first element returned by
     * Constants.parseDate, and its list collects the second elements.
     */
    protected Map<String, List<String>> mRecMonthCache;
    /**
     * Handle returned by TOCO_CreatePlayer in the constructor and passed to every native call;
     * only the constructor creates it, and disconnect() destroys it.
     */
    private int mPlayerHandler;
    /**
     * Random per instance and sent with every connect attempt, so two TOCOCamera objects present
     * different identifiers to the player.
     */
    private String uuid = "";
    /**
     * Set true only by a connect attempt that returns 0 or by setConnectState, and reset to false
     * by both disconnect paths; most methods check it before touching the native player.
     */
    private boolean isConnected;
    private boolean isLive;
    private boolean isPlayBack;
    /**
     * Volatile because startTalk's recording loop reads it on a pool thread while stopTalk or
     * disconnect clear it from the caller's thread; clearing it is what ends that loop.
     */
    private volatile boolean isIntercome;
    /**
     * Last value that TOCO_Mute accepted; it is changed only when the native call returns 0.
     */
    private int muteValue = 0;
    private boolean isRecording;
    private boolean isDisconnect = false;
    protected DeviceBean mDeviceBean;
    /**
     * Updated by a successful setConfig or by getConfig when the reply contains intercom_volume;
     * read through getIntercomVolume.
     */
    private int intercomVolume = 0;
    private CameraBusiness mCameraBusiness;

    /**
     * The context must be an Activity, because the cast fails for any other Context. Both caches
     * start empty, and the player handle exists from here on, before any connection.
     */
    public TOCOCamera(Context context, DeviceBean deviceBean) {
        L.d(TAG, "TOCOCamera create !!!!!!!!");
        mPlayerHandler = TOCOPlayer.TOCO_CreatePlayer((Activity) context);
        mCameraBusiness = new CameraBusiness();
        mDeviceBean = deviceBean;
        uuid = UUID.randomUUID().toString();
        mRecDayCache = new HashMap<>();
        mRecMonthCache = new HashMap<>();
    }

    @Override
    public Map<String, List<String>> getPlaybackDataMonthCache() {
        return mRecMonthCache;
    }

    @Override
    public Map<String, List<RecTimePiecesBean>> getPlaybackDataDayCache() {
        return mRecDayCache;
    }

    @Override
    public boolean isConnect() {
        return isConnected;
    }

    /**
     * Does nothing while isConnected is true; otherwise the work is asynchronous and the outcome
     * arrives as a CONNECT/START event, either from the failure paths here or from connectTOCO.
     */
    @Override
    public void connect() {
        if (!isConnected) {
            mCameraBusiness.requestCameraInfo(mDeviceBean.getDevId(), new Business.ResultListener<CameraInfoBean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, CameraInfoBean bizResult, String apiName) {

                    CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.START, "1001", "p2p信息数据获取失败");
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, CameraInfoBean bizResult, String apiName) {
                    // A reply missing the object, the P2P id or its config is reported with the
                    // same code 1001 as a request failure, and no connection attempt is made.
                    if (bizResult == null || bizResult.getP2pId() == null || bizResult.getP2pConfig() == null) {
                        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.START, "1001", "p2p信息数据为空");
                        return;
                    }
                    // Only the first comma-separated id is used; for example "abc,def" connects to
                    // "abc". A value with no comma is used whole.
                    final String p2pId = bizResult.getP2pId().split(",")[0];
                    String initString = bizResult.getP2pConfig().getInitStr();
                    String p2pKey = bizResult.getP2pConfig().getP2pKey();
                    // The native connect receives the init string and key joined by a colon as one
                    // argument, for example "INIT" and "KEY" become "INIT:KEY".
                    connectTOCO(p2pId, initString + ":" + p2pKey);
                }
            });
        }
    }

    /**
     * Overrides the connection flag from outside without any native call, so later guards trust
     * whatever value is set here.
     */
    @Override
    public void setConnectState(boolean connectState) {
        this.isConnected = connectState;
    }

    /**
     * Runs on the pool, so connect() returns before the outcome is known; the result is reported
     * only through events.
     */
    private void connectTOCO(final String p2pId, final String initString) {
        UPThreadPoolManager.getInstance().execute(new Runnable() {

            public void run() {
                try {
                    int conRes = -1;
                    int count = 0;
                    // Tries at most 8 times and stops early on any non-negative result or once
                    // isConnected becomes true. For example, seven results of -1 followed by a 0
                    // succeed on the eighth try. A positive result also stops the loop but falls
                    // into the failure branch, because only 0 counts as connected.
                    while (count < 8 && conRes < 0 && !isConnected) {
                        conRes = TOCOPlayer.TOCO_Connect(mPlayerHandler, p2pId, initString, uuid, APP_VERSION);
                        count++;
                    }
                    if (conRes == 0) {
                        isConnected = true;
                        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.START);
                    } else {
                        // The last native result becomes the failure code; for example eight
                        // results of -1 send "-1".
                        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.START, String.valueOf(conRes), "p2p连接失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Drops only the P2P link and leaves the player handle alive, unlike disconnect(), so
     * connect() can be called again on this instance.
     */
    @Override
    public void disconnectOnlyP2P() {
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            public void run() {
                try {
                    int res = TOCOPlayer.TOCO_DisConnect(mPlayerHandler);
                    L.d(TAG, "disconnectOnlyP2P " + res + " ");
                    if (res == 0) {
                        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.OVER);
                    } else {
                        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.OVER, String.valueOf(res), "p2p连接失败");
                    }
                } finally {
                    isConnected = false;
                    isLive = false;
                }
            }
        });
    }

    /**
     * Full teardown: it ends talk, preview and the link, then destroys the native player, and no
     * other method recreates that player.
     */
    @Override
    public void disconnect() {
        L.d(TAG, "disconnect " + isConnected + " ");
        // Captures the talk state before clearing it. Clearing it at once makes startTalk's loop
        // stop feeding audio, while the pool task still knows it must call TOCO_StopIntercome.
        final boolean wasIntercome = isIntercome;
        isIntercome = false;
        isDisconnect = true;
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            public void run() {
                try {
                    // When connected, talk and preview are stopped before the link is dropped, and
                    // the player is destroyed last.
                    if (isConnected) {
                        if (wasIntercome) {
                            TOCOPlayer.TOCO_StopIntercome(mPlayerHandler);
                        }

                        if (isLive) {
                            TOCOPlayer.TOCO_StopPlay(mPlayerHandler);
                        }
                        int res = TOCOPlayer.TOCO_DisConnect(mPlayerHandler);
                        L.d(TAG, "disconnect " + res + " ");
                        final int res2 = TOCOPlayer.TOCO_DestroyPlayer(mPlayerHandler);
                        L.d(TAG, "TOCO_DestroyPlayer " + res2 + " ");

                    } else {
                        // When not connected, TOCO_ConnectBreak runs before TOCO_DisConnect;
                        // connectTOCO's retry loop may still be running on another pool thread at
                        // this point.
                        int resbreak = TOCOPlayer.TOCO_ConnectBreak(mPlayerHandler);
                        int res = TOCOPlayer.TOCO_DisConnect(mPlayerHandler);
                        L.d(TAG, "disconnect " + res + " connectBreak " + resbreak);
                        int res2 = TOCOPlayer.TOCO_DestroyPlayer(mPlayerHandler);
                        L.d(TAG, "TOCO_DestroyPlayer not connected" + res2 + " ");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even if a native call throws, so the flags never stay set after a
                    // teardown attempt.
                    isConnected = false;
                    isLive = false;
                }
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread with no connection check.
     */
    @Override
    public void setSurface(Surface surface) {
        TOCOPlayer.TOCO_SetSurface(mPlayerHandler, surface);
    }

    @Override
    public boolean isLive() {
        return isLive;
    }

    @Override
    public boolean isPlayback() {
        return isPlayBack;
    }

    /**
     * Runs on the pool and reports its outcome as a PREVIEW/START event.
     */
    @Override
    public void startPlay() {
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // -100 marks "no native call made", which happens when not connected or already
                // live. That case is reported as a preview failure with code -100 and leaves
                // isLive untouched.
                int videoRet = -100;
                if (isConnected && !isLive) {
                    Log.d(TAG, "TOCOCamerastart startPLAY VIDEORET ");
                    videoRet = TOCOPlayer.TOCO_StartPlay(mPlayerHandler);
                }
                Log.d(TAG, "TOCOCamerastop startPLAY VIDEORET " + videoRet);
                // For example, a native 0 sets isLive and sends success, a -3 is reported as the
                // link being over, and any other code such as -1 clears isLive and is reported as
                // a preview failure.
                if (videoRet == 0) {
                    isLive = true;
                    CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.START);
                } else if (videoRet == -3) {
                    CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.OVER, String.valueOf(videoRet), "p2p连接失败");
                } else {
                    if (videoRet != -100) {
                        isLive = false;
                    }
                    CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.START, String.valueOf(videoRet), "播放失败");
                }

            }
        });

    }

    @Override
    public void stopPlay() {
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Same -100 marker as startPlay: the native stop runs only when connected and
                // live.
                int videoRet = -100;
                if (isConnected && isLive) {
                    Log.d(TAG, "TOCOCamerastart stopPLAY VIDEORET ");
                    videoRet = TOCOPlayer.TOCO_StopPlay(mPlayerHandler);
                }
                Log.d(TAG, "TOCOCamerastop stopPLAY VIDEORET " + videoRet);
                // Both 0 and 2 from TOCO_StopPlay are treated as stopped.
                if (videoRet == 0 || videoRet == 2) {
                    isLive = false;
                    CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.STOP);
                } else if (videoRet == -3) {
                    CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.OVER, String.valueOf(videoRet), "p2p连接失败");

                } else {
                    CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.STOP, String.valueOf(videoRet), "关闭播放失败");
                }
            }
        });
    }

    /**
     * True only after getRecDayList has cached a non-empty list for exactly this date string.
     */
    @Override
    public boolean checkRecDateCache(String date) {
        return mRecDayCache.containsKey(date);
    }

    /**
     * Fetches the dates that have recordings and merges them into mRecMonthCache. When not
     * connected, it sends no event at all.
     */
    @Override
    public void getRecDateList() {
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (isConnected) {
                    // A fixed 60 KB buffer that the native call fills with a JSON array; unused
                    // tail bytes stay zero.
                    byte[] result = new byte[60 * 1024];
                    int videoRet = TOCOPlayer.TOCO_GetRecDateList(mPlayerHandler, result);
                    L.d(TAG, " getRecDateList videoRet " + videoRet);
                    if (videoRet == 0 || videoRet == 2) {
                        L.d(TAG, "videoRet length " + result.length);
                        if (result.length > 0) {
                            // Decodes with the platform default charset. trim() then strips the
                            // zero padding, since it removes every leading and trailing char up to
                            // and including space.
                            String jsondata = new String(result);
                            L.d(TAG, "jsonData " + jsondata);
                            List<DatePiece> recDatePieceList = null;
                            // Parse errors are swallowed here so they fall through to the null
                            // check below and are reported as failure 1010.
                            try {
                                recDatePieceList = JSON.parseArray(jsondata.trim(), DatePiece.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (recDatePieceList == null || recDatePieceList.size() == 0) {
                                CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.REQUEST_MONTH_DATE, "1010", "回放日期数据获取失败");
                                return;
                            }
                            // For each folder, parseDate splits it into a key (index 0) and a
                            // value (index 1). The value is appended to that key's list, and the
                            // list is created on first use.
                            for (DatePiece date : recDatePieceList) {
                                final String[] data = Constants.parseDate(date.getFolder());
                                List<String> days;
                                if (mRecMonthCache.containsKey(data[0])) {
                                    days = mRecMonthCache.get(data[0]);
                                    days.add(data[1]);
                                } else {
                                    mRecMonthCache.put(data[0], new ArrayList<String>());
                                    days = mRecMonthCache.get(data[0]);
                                    days.add(data[1]);
                                }
                            }
                            // Success is sent only after every entry is merged, so listeners see
                            // the full month map when they read it.
                            CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.REQUEST_MONTH_DATE);
                        }
                    } else if (videoRet == -3) {
                        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.OVER, String.valueOf(videoRet), "p2p连接失败");

                    } else {
                        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.REQUEST_MONTH_DATE, "1010", "回放日期数据获取失败");

                    }
                }
            }
        });
    }

    /**
     * Fetches the recorded time pieces for one date into mRecDayCache. When not connected, it
     * sends no event.
     */
    @Override
    public void getRecDayList(final String date) {
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (isConnected) {
                    byte[] result = new byte[60 * 1024];
                    int videoRet = TOCOPlayer.TOCO_GetRecDayList(mPlayerHandler, date, result);
                    L.d(TAG, "getRecDayList videoRet " + videoRet);
                    if (videoRet == 0 || videoRet == 2) {
                        String jsondata = null;
                        try {
                            // Decoded as UTF-8. If that charset were missing, jsondata would stay
                            // null and the else branch would report failure 1006.
                            jsondata = new String(result, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        try {
                            if (jsondata != null) {
                                List<RecTimePiecesBean> recTimeList = JSON.parseArray(jsondata.trim(), RecTimePiecesBean.class);
                                // A null or empty list sends no event and leaves any earlier cache
                                // entry for this date in place; a non-empty list replaces it.
                                if (recTimeList != null && recTimeList.size() > 0) {
                                    mRecDayCache.put(date, recTimeList);
                                    CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.REQUEST_DAY_DATE, date);
                                }
                            } else {
                                CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.REQUEST_DAY_DATE, "1006", "回放数据获取失败");
                            }

                        } catch (Exception e) {
                            CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.REQUEST_DAY_DATE, "1006", "回放数据获取失败");
                        }
                    } else if (videoRet == -3) {
                        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.OVER, String.valueOf(videoRet), "p2p连接失败");
                    } else {
                        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.REQUEST_DAY_DATE, "1006", "回放数据获取失败");

                    }
                }
            }
        });
    }

    /**
     * Starts playback of a recording at the given date and time. It is refused with 1008 when not
     * connected or when playback is already active, so stopPlayRec must succeed before a new
     * start.
     */
    @Override
    public void startPlayRec(final String date, final String time) {
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (isConnected && !isPlayBack) {
                    int videoRet = TOCOPlayer.TOCO_StartPlayRec(mPlayerHandler, date, time);
                    if (videoRet == 0) {
                        // The success event carries the date so listeners can tell which day
                        // started.
                        isPlayBack = true;
                        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.START, date);
                    } else if (videoRet == -3) {
                        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.OVER, String.valueOf(videoRet), "p2p连接失败");
                    } else {
                        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.START, "1008", "回放失败");
                    }
                } else {
                    CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.START, "1008", "回放失败");

                }
            }
        });
    }

    /**
     * Mirrors startPlayRec: the native stop runs only when connected and playing back, and
     * isPlayBack clears only on a result of 0.
     */
    @Override
    public void stopPlayRec() {
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (isConnected && isPlayBack) {
                    int videoRet = TOCOPlayer.TOCO_StopPlayRec(mPlayerHandler);
                    if (videoRet == 0) {
                        isPlayBack = false;
                        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.STOP);
                    } else if (videoRet == -3) {
                        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.OVER, String.valueOf(videoRet), "p2p连接失败");
                    } else {
                        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.STOP, "1009", "回放关闭失败");
                    }
                } else {
                    CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.STOP, "1009", "回放关闭失败");
                }
            }
        });
    }

    /**
     * The flag is cleared on the caller's thread before the native stop is queued, so startTalk's
     * loop stops sending audio even if the pool task runs later.
     */
    @Override
    public void stopTalk() {
        if (isConnected) {
            isIntercome = false;
            UPThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    int res = TOCOPlayer.TOCO_StopIntercome(mPlayerHandler);
                    if (res == 0) {
                        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.TALK, CameraNotifyModel.SUB_ACTION.STOP);
                    } else if (res == -3) {
                        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.OVER, String.valueOf(res), "p2p连接失败");
                    } else {
                        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.TALK, CameraNotifyModel.SUB_ACTION.STOP, String.valueOf(res), "对讲关闭失败");
                    }
                }
            });
        } else {
            CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.TALK, CameraNotifyModel.SUB_ACTION.NONE, "1002", "对讲操作失败");
        }
    }

    /**
     * The native talk session is opened first. Only after it returns 0 does the same pool task
     * capture the microphone and stream it, until isIntercome is cleared.
     */
    @Override
    public void startTalk() {
        if (isConnected) {

            UPThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    int res = TOCOPlayer.TOCO_StartIntercome(mPlayerHandler);
                    if (res == 0) {
                        // Set only after a successful start, so the audio loop below never starts
                        // for a refused session.
                        isIntercome = true;
                        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.TALK, CameraNotifyModel.SUB_ACTION.START);
                    } else if (res == -3) {
                        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.OVER, String.valueOf(res), "p2p连接失败");
                    } else {
                        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.TALK, CameraNotifyModel.SUB_ACTION.START, String.valueOf(res), "对讲开启失败");
                        // On failure the method exits before any AudioRecord is created, so the
                        // finally block has nothing to release.
                        return;
                    }
                    AudioRecord rec = null;
                    try {
                        int freq = 8000;
                        int channelConfig = AudioFormat.CHANNEL_IN_DEFAULT;
                        int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
                        // getMinBufferSize returns a negative error code on bad parameters, which
                        // the first branch turns into 640.
                        int bufferSize = AudioRecord.getMinBufferSize(freq, channelConfig, audioEncoding);
                        // Rounds the buffer up to 640, 1280 or 1920 bytes (320, 640 or 960 16-bit
                        // samples); larger sizes are kept. For example, a minimum of 1024 becomes
                        // 1280, and 2048 stays 2048.
                        if (bufferSize < 640) {
                            bufferSize = 640;
                        } else if (bufferSize < 1280) {
                            bufferSize = 1280;
                        } else if (bufferSize < 1920) {
                            bufferSize = 1920;
                        }

                        // When the device has an acoustic echo canceler, the voice-communication
                        // source is used; otherwise the camcorder microphone is used.
                        if (AcousticEchoCanceler.isAvailable()) {
                            rec = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, freq, channelConfig, audioEncoding, bufferSize);
                        } else {
                            rec = new AudioRecord(MediaRecorder.AudioSource.CAMCORDER, freq, channelConfig, audioEncoding, bufferSize);
                        }
                        byte[] buffer = new byte[bufferSize];
                        rec.startRecording();
                        int bufferRet;
                        // Each pass reads up to one buffer and forwards the count read, so chunk
                        // sizes match the rounded buffer size above.
                        while (isIntercome) {
                            bufferRet = rec.read(buffer, 0, buffer.length);
                            TOCOPlayer.TOCO_PutIntercomeData(mPlayerHandler, buffer, bufferRet);
                        }
                    } catch (Exception e) {
                        // recording errors end the talk session
                        isIntercome = false;
                        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.TALK, CameraNotifyModel.SUB_ACTION.NONE, "1002", "对讲操作失败");
                    } finally {
                        // The recorder is always stopped and released when the loop ends or fails,
                        // and errors during that release are ignored.
                        if (rec != null) {
                            try {
                                rec.stop();
                                rec.release();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            });
        } else {
            // Clearing the flag here also ends any loop still running from an earlier talk
            // session.
            isIntercome = false;
            CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.TALK, CameraNotifyModel.SUB_ACTION.NONE, "1002", "对讲操作失败");
        }
    }

    @Override
    public boolean isTalking() {
        return isIntercome;
    }

    /**
     * Records the stream to the given path. A call while already recording does nothing and sends
     * no event, and a call while not connected sends failure 1004.
     */
    @Override
    public void startRecord(final String path) {
        if (isConnected) {
            if (!isRecording) {
                UPThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        int res = TOCOPlayer.TOCO_StartLocalRecoder(mPlayerHandler, path);
                        if (res == 0) {
                            isRecording = true;
                            CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.RECORD, CameraNotifyModel.SUB_ACTION.START);
                        } else if (res == -3) {
                            CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.OVER, String.valueOf(res), "p2p连接失败");
                        } else {
                            CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.RECORD, CameraNotifyModel.SUB_ACTION.START, "1004", "录像操作失败");

                        }
                    }
                });
            }

        } else {
            CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.RECORD, CameraNotifyModel.SUB_ACTION.START, "1004", "录像操作失败");

        }

    }

    /**
     * When not connected, this sends no event at all; when connected but not recording, it sends
     * failure 1005.
     */
    @Override
    public void stopRecord() {
        if (isConnected) {
            if (isRecording) {
                UPThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        int res = TOCOPlayer.TOCO_StopLocalRecoder(mPlayerHandler);
                        if (res == 0) {
                            isRecording = false;
                            CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.RECORD, CameraNotifyModel.SUB_ACTION.STOP);
                        } else if (res == -3) {
                            CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.OVER, String.valueOf(res), "p2p连接失败");
                        } else {
                            CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.RECORD, CameraNotifyModel.SUB_ACTION.STOP, "1005", "录像结束失败");

                        }

                    }
                });

            } else {
                CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.RECORD, CameraNotifyModel.SUB_ACTION.STOP, "1005", "录像结束失败");

            }

        }
    }

    /**
     * Same native stop as stopRecord but silent: no event on any outcome, and isRecording clears
     * only on a result of 0.
     */
    @Override
    public void stopRecordNoCallback() {
        if (isConnected && isRecording) {

            UPThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    int res = TOCOPlayer.TOCO_StopLocalRecoder(mPlayerHandler);
                    if (res == 0) {
                        isRecording = false;
                    }

                }
            });
        }
    }

    /**
     * When not connected, it does nothing and sends no event.
     */
    @Override
    public void snapShot(final String path) {
        if (isConnected) {
            UPThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    byte[] data = TOCOPlayer.TOCO_Snap(mPlayerHandler);
                    if (data == null) {
                        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.SNAP, CameraNotifyModel.SUB_ACTION.NONE, "1003", "截屏操作失败");
                    } else {
                        // The frame size comes from getVideoWidth and getVideoHeight, which return
                        // 0 if the connection dropped after the connected check above.
                        Bitmap map = Constants.bytes2Bmp(data, getVideoWidth(), getVideoHeight());
                        Constants.savePhotoToSDCard(map, path);
                        // The success event carries the saved file path.
                        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.SNAP, CameraNotifyModel.SUB_ACTION.NONE, path);
                    }
                }
            });
        }
    }

    /**
     * Runs synchronously on the caller's thread with no connection check, unlike most operations
     * here.
     */
    @Override
    public void mute(int mute) {
        int res = TOCOPlayer.TOCO_Mute(mPlayerHandler, mute);
        if (res == 0) {
            muteValue = mute;
            CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.MUTE_SET, CameraNotifyModel.SUB_ACTION.NONE);
        } else {
            CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.MUTE_SET, CameraNotifyModel.SUB_ACTION.NONE, "1011", "静音操作失败");
        }
    }

    @Override
    public int getMuteValue() {
        return muteValue;
    }

    /**
     * Returns 0 when not connected; otherwise returns whatever the native player reports.
     */
    @Override
    public int getVideoWidth() {
        int width = 0;
        if (isConnected) {
            width = TOCOPlayer.TOCO_GetVideoWidth(mPlayerHandler);
        }
        return width;
    }

    @Override
    public int getVideoHeight() {
        int height = 0;
        if (isConnected) {
            height = TOCOPlayer.TOCO_GetVideoHeight(mPlayerHandler);
        }
        return height;
    }

    /**
     * Runs synchronously and only when connected; the native call receives 0, 0 before the size
     * and 0 after it.
     */
    @Override
    public void setToco_scale(int width, int height) {
        if (isConnected) {
            TOCOPlayer.TOCO_Scale(mPlayerHandler, 0, 0, width, height, 0);
        }


    }

    /**
     * Runs synchronously. A result of 0 stores value as the intercom volume whatever the type, so
     * value must be a decimal integer string or Integer.parseInt throws.
     */
    @Override
    public void setConfig(String value, int type) {
        if (isConnected) {
            int ret = TOCOPlayer.TOCO_SetConfig(mPlayerHandler, value, type);
            L.d(TAG, "setConfig：  " + ret + "value " + value);
            if (ret == 0) {
                intercomVolume = Integer.parseInt(value);
            } else {
                CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.TOCO_SET_DEVICE_VOLUME, CameraNotifyModel.SUB_ACTION.VOLUME, "1005", "设置config失败");
            }
        }


    }

    /**
     * Runs synchronously. The returned int is 0 on every path, and the volume read here reaches
     * callers through getIntercomVolume and the TOCO_CONFIG/VOLUME success event.
     */
    @Override
    public int getConfig(int type) {
        if (isConnected) {
            // The native call writes a JSON object of at most 100 bytes; unused bytes stay zero,
            // and trim() removes them below.
            final byte[] result = new byte[100];
            int ret = TOCOPlayer.TOCO_GetConfig(mPlayerHandler, type, result);
            if (ret == 0) {
                String jsondata = null;
                try {
                    jsondata = new String(result, "utf-8");
                    if (TextUtils.isEmpty(jsondata.trim())) {
                        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.TOCO_CONFIG, CameraNotifyModel.SUB_ACTION.VOLUME, "1004", "获取config失败");
                    } else {
                        JSONObject jsonObject = JSON.parseObject(jsondata.trim());
                        // A reply without intercom_volume sends no event and leaves intercomVolume
                        // unchanged.
                        if (jsonObject.containsKey("intercom_volume")) {
                            intercomVolume = jsonObject.getInteger("intercom_volume");
                            CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.TOCO_CONFIG, CameraNotifyModel.SUB_ACTION.VOLUME);

                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();

                }
                L.d(TAG, "getConfig " + jsondata);

            } else {
                CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.TOCO_CONFIG, CameraNotifyModel.SUB_ACTION.VOLUME, "1004", "获取config失败");
            }

        }
        return 0;
    }

    @Override
    public int getIntercomVolume() {
        return intercomVolume;
    }

    /**
     * Sends the pre-exit flag with no connection check, so it can be set before or during a
     * connect attempt.
     */
    @Override
    public void setExitFlag() {
        TOCOPlayer.TOCO_SetExitFlag(mPlayerHandler, TOCOPlayer.P2P_OPERA_FLAG.P2P_FLAG_CONN_PRE_EXIT.ordinal());

    }

    /**
     * Resets the flag to none, but only while connected.
     */
    @Override
    public void setNoneFlag() {
        if (isConnected) {
            TOCOPlayer.TOCO_SetExitFlag(mPlayerHandler, TOCOPlayer.P2P_OPERA_FLAG.P2P_FLAG_NONE.ordinal());
        }

    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    /**
     * Does nothing; the player is released only through disconnect().
     */
    @Override
    public void onDestroy() {
    }

}
