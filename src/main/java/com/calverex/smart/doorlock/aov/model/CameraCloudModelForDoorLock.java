/*
 * Supplies cloud-playback data for a door-lock camera. It queries AOVCloudManager, turns the JSON
 * replies into beans through BeanConvertUtil, and reports each outcome to the UI as numbered
 * messages on the shared mHandler. Inherited lists such as allTimeRangeList, cloudStorageDays and
 * timePieceList are cleared and refilled in each success callback, so the latest reply replaces
 * earlier data. loadTimeLine calls clearMediaUrlCache before each timeline query. getMediaUrls
 * later reads MediaCacheUtil for bizIds, cached URLs and timeline beans, then builds a play-URL
 * list with per-file keys and returns it through GetPlayVideoUrlCallBack.
 */
package com.calverex.smart.doorlock.aov.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.AESUtil;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.camerasdk.bean.ThingAudioFrameInfo;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.doorlock.aov.bean.MediaUrlBean;
import com.calverex.smart.doorlock.aov.bean.PlayUrlBean;
import com.calverex.smart.doorlock.aov.bean.PlayUrlListBean;
import com.calverex.smart.doorlock.aov.manager.AOVCloudManager;
import com.calverex.smart.doorlock.aov.utils.BeanConvertUtil;
import com.calverex.smart.doorlock.aov.utils.MediaCacheUtil;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills in the loader hooks of CameraCloudModePlayVideoMessage with AOV cloud queries, and reports
 * results only through mHandler messages and callbacks.
 */
public class CameraCloudModelForDoorLock extends CameraCloudModePlayVideoMessage {
    static final String TAG = "[CLOUD]CameraCloudModelForDoorLock";

    public CameraCloudModelForDoorLock(Context context, String devId, SafeHandler mhandler) {
        super(context, devId, mhandler);
    }

    /**
     * Audio frames delivered to this model are dropped; the body is empty.
     */
    @Override
    public void onReceiveAudioBufferData(ThingAudioFrameInfo audioFrameInfo) {

    }


    /**
     * No request is made here; a fixed message is posted at once, so any caller waiting for the
     * storage state gets the same answer every time.
     */
    @Override
    protected  void loadCloudStorageState() {
        L.info(TAG, "getCloudStorageStateImpl");
        mHandler.sendMessage(MessageUtil.getMessage(2100,0,10010));
    }

    @Override
    protected  void loadMotionDetectByRange(long disStart,long disEnd) {
        // The flag is raised before the query starts and lowered in both the failure and the
        // success callback, so it stays true for exactly as long as a query is pending.
        this.requestMotionDetect = true;
        // Bounds arrive in seconds and are sent as millisecond strings, e.g. disStart 60 becomes
        // "60000".
        AOVCloudManager.queryAggregation(getDevId(),
                String.valueOf(disStart * 1000L), String.valueOf(disEnd * 1000L),
                "0", "100000", false, true,
                new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject result, String apiName) {
                mHandler.sendMessage(MessageUtil.getMessage(2073, 1));
                requestMotionDetect = false;
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                // Both lists are parsed from the same reply; only the range list decides which
                // branch below runs, even if the event list is non-empty.
                List timeRangeList = BeanConvertUtil.INSTANCE.parseAggregationList(result);
                List detectEventList = BeanConvertUtil.INSTANCE.parseDetectEventList(result);
                L.info(TAG, "TimeRangeBean size:" + timeRangeList.size());
                L.info(TAG, "detectEventList size:" + detectEventList.size());
                // Both range lists and the event list are emptied before branching, so no ranges
                // or events from an earlier query survive into this result.
                CameraCloudModelForDoorLock.this.allTimeRangeList.clear();
                CameraCloudModelForDoorLock.this.timeRangeList.clear();
                getDetectConfigBean().setHasEventItemList(new ArrayList<>());
                // The two branches post the same pair of message ids and differ only in the
                // argument, 0 for found ranges and -1 for none.
                if (!timeRangeList.isEmpty()) {
                    allTimeRangeList.addAll(timeRangeList);
                    CameraCloudModelForDoorLock.this.timeRangeList.addAll(timeRangeList);
                    // Groups are rebuilt from the current ranges. After an empty result,
                    // timeRangeGroupList is rebuilt from the empty list as well.
                    timeRangeGroupList = groupTimeRanges(allTimeRangeList);
                    getDetectConfigBean().setHasEventItemList(detectEventList);
                    mHandler.sendMessage(MessageUtil.getMessage(2073, 0));
                    mHandler.sendMessage(MessageUtil.getMessage(2213, 0));
                } else {
                    timeRangeGroupList = groupTimeRanges(allTimeRangeList);
                    mHandler.sendMessage(MessageUtil.getMessage(2073, -1));
                    mHandler.sendMessage(MessageUtil.getMessage(2213, -1));
                }
                requestMotionDetect = false;
            }
        });
    }

    @Override
    protected  void loadCloudStorageDayList(int Month) {
        L.info(TAG, "getCloudStorageDayListImpl");
        // The device time-zone ID serves as bizType and is reused by the parser in the callback,
        // so request and parsing agree on the zone.
        String bizType = CameraTimeUtil.getDeviceTimeZone(getDevId()).getID();
        // This check comes after the time-zone lookup and returns without posting any message, so
        // a waiting UI gets no 2072 reply in this case.
        if (device == null) {
            L.error(TAG, "getCloudStorageDayListImpl, mDeviceBean is null");
            return;
        }
        AOVCloudManager.getSupportDays(device.getDevId(), bizType, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject result, String apiName) {
                L.info(TAG, "getCloudStorageDayListImpl,onFailure,"+result);
                mHandler.sendMessage(MessageUtil.getMessage(2072, 1, 10006));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                L.info(TAG, "getCloudStorageDayListImpl,onSuccess," + result);
                // The list is cleared only on success; after a failure the days from the previous
                // query are kept while a failure message is posted.
                cloudStorageDays.clear();
                List<CloudDayBean> dayBeans = BeanConvertUtil.INSTANCE.parseCloudDayList(result, bizType);
                cloudStorageDays.addAll(dayBeans);
                // Empty and non-empty results share the same first argument and differ only in the
                // third, which tells the receiver whether any day exists.
                if (cloudStorageDays.isEmpty()) {
                    mHandler.sendMessage(MessageUtil.getMessage(2072, 0, 10002));
                } else {
                    mHandler.sendMessage(MessageUtil.getMessage(2072, 0, 10003));
                }
            }
        });
    }

    /**
     * Banner loading is not implemented here; the method returns at once.
     */
    @Override
    public void loadBannerInfo(String devId) {

    }

    @Override
    protected void loadTimeLine(long dStart, long dEnd) {
        L.info(TAG, "getTimeLineInfoImp,timeGT=" + dStart + ",timeLT=" + dEnd);
        // playState moves from PREVIEW_PLAY to PREVIEW_LOAD_STREAM on success or
        // PREVIEW_PLAY_ERROR on failure; if the device is null it stays PREVIEW_PLAY.
        playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY;
        // The media URL cache is cleared before the null check, so it is emptied even when no
        // query follows.
        MediaCacheUtil.INSTANCE.clearMediaUrlCache();
        if (device == null) {
            L.error(TAG, "getTimeLineInfoImp, mDeviceBean is null");
            return;
        }
        AOVCloudManager.queryTimeLine(device.getDevId(), String.valueOf(dStart * 1000L),
                String.valueOf(dEnd * 1000L),
                new Business.ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, JSONObject result, String apiName) {
                        L.info(TAG, "getTimeLineInfoImp,onFailure" + result);
                        playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY_ERROR;
                        mHandler.sendMessage(MessageUtil.getMessage(2074, 1, -1301));
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                        L.info(TAG, "getTimeLineInfoImp,onSuccess" + result);
                        playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_LOAD_STREAM;
                        // On an empty reply waitingTimePiece keeps its old value, and only the
                        // 2074 message is posted, with a null object.
                        timePieceList.clear();
                        List<TimePieceBean> timePieces = BeanConvertUtil.INSTANCE.parseTimeLineList(result);
                        if (!timePieces.isEmpty()) {
                            timePieceList.addAll(timePieces);
                            waitingTimePiece = timePieceList.get(0);//记录期望播放的片段信息
                            mHandler.sendMessage(MessageUtil.getMessage(2074, 0, timePieceList.get(0)));
                            mHandler.sendMessage(MessageUtil.getMessage(2075,0));
                        } else {
                            mHandler.sendMessage(MessageUtil.getMessage(2074,0,null));
                        }
                    }
                });
    }

    /**
     * The parameter names do not match their use: playUrlType becomes the start and index the end,
     * both scaled from seconds to milliseconds, e.g. 30 and 90 give 30000 to 90000.
     */
    @Override
    public void requestPlayUrl(int playUrlType, int index, GetPlayVideoUrlCallBack callBack) {
        long startTime = playUrlType * 1000L;
        long endTime = index * 1000L;
        getMediaUrls(startTime, endTime, callBack);
    }

    private void getMediaUrls(long startTime, long endTime, GetPlayVideoUrlCallBack callBack) {
        // The bizIds and the extra play info both come from MediaCacheUtil, so the time range must
        // fall within data that is already cached for this to return anything.
        List<String> bizIds = MediaCacheUtil.INSTANCE.getBizIdsAfter(startTime, endTime);
        PlayExtraInfo playExtraInfo = MediaCacheUtil.INSTANCE.getPlayExtraInfo(bizIds);

        List<MediaUrlBean> mediaUrlListCache = new ArrayList<>();
        List<String> bizIdList = new ArrayList<>();
        // Each id is sorted into either the cached URL list or the list still to fetch, and the
        // order of ids is kept within each list.
        for (String bizId : bizIds) {
            if (MediaCacheUtil.INSTANCE.getMediaUrlBean(bizId) != null) {
                mediaUrlListCache.add(MediaCacheUtil.INSTANCE.getMediaUrlBean(bizId));
            } else {
                bizIdList.add(bizId);
            }
        }
        L.info(TAG,"cached bizId size:"+mediaUrlListCache.size()+"uncached bizId size:"+bizIdList.size());
        PlayUrlListBean playUrlListBean = new PlayUrlListBean();
        List<PlayUrlBean> fileInfo = new ArrayList<PlayUrlBean>();
        if (!bizIdList.isEmpty()) {
            // All uncached ids go out in one request as a comma-joined string, e.g. ids a and b
            // become "a,b".
            String bizId = String.join(",", bizIdList);
            // In this case the callback gets onFailure, so a caller waiting on onUrlReady or
            // onFailure still gets an answer.
            if (device == null) {
                L.error(TAG, "getMediaUrls, mDeviceBean is null");
                callBack.onFailure(-1, "mDeviceBean is null");
                return;
            }
            AOVCloudManager.getVideoUrls(device.getDevId(), bizId, new Business.ResultListener<JSONArray>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, JSONArray result, String apiName) {
                    // -1 is used whenever the server error code is not a parsable integer.
                    int errorCode = -1;
                    try {
                        errorCode = Integer.parseInt(bizResponse.getErrorCode());
                    }catch (Exception e) {
                        L.info(TAG, "getMediaUrls parse errorCode error:" + e.getMessage());
                    }
                    callBack.onFailure(errorCode, bizResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, JSONArray result, String apiName) {
                    List<MediaUrlBean> mediaUrlListFetcher = BeanConvertUtil.INSTANCE.parseMediaUrlList(result);
                    // Fetched URLs are appended after the cached ones, so cached files come first
                    // in the result, not in time order.
                    mediaUrlListCache.addAll(mediaUrlListFetcher);
                    for (MediaUrlBean mediaUrlBean : mediaUrlListCache) {
                        PlayUrlBean playUrlBean = new PlayUrlBean();
                        playUrlBean.setFileUrl(mediaUrlBean.getUrl());
                        // Each file's AES key comes from its timeline bean and is decrypted with
                        // the device local key bytes; if decryption throws, the key stays null and
                        // the entry is still added.
                        String aesKey = MediaCacheUtil.INSTANCE.getTimeLineBean(mediaUrlBean.getBizId()).getAesKey();
                        String decryptKey = null;
                        try {
                            AESUtil aesUtil = new AESUtil();
                            aesUtil.setALGO("AES");
                            aesUtil.setKeyValue(device.getLocalKey().getBytes());
                            decryptKey = aesUtil.decrypt(aesKey);
                        } catch (Exception e) {
                            L.error(TAG, "getMediaUrls: decryptKey error:" + e.getMessage());
                        }
                        playUrlBean.setKey(decryptKey);
                        L.debug(TAG, "getMediaUrls: decryptKey ready:" + (decryptKey != null));
                        // The video type is 1 when the timeline bean's aov flag is set, otherwise
                        // 0.
                        playUrlBean.setVideoType(MediaCacheUtil.INSTANCE.getTimeLineBean(mediaUrlBean.getBizId()).getAov() ? 1 : 0);
                        fileInfo.add(playUrlBean);
                    }
                    playUrlListBean.setFileInfo(fileInfo);
                    // When no entry was built, an empty string is passed instead of serialized
                    // JSON, so the receiver must treat "" as no files.
                    if (fileInfo.isEmpty()) {
                        callBack.onUrlReady("", playExtraInfo);
                    } else {
                        callBack.onUrlReady(JSON.toJSONString(playUrlListBean), playExtraInfo);
                    }
                }
            });
        } else {
            // When every id was cached there is no network call, so onUrlReady runs before
            // getMediaUrls returns, on the caller's thread.
            for (MediaUrlBean mediaUrlBean : mediaUrlListCache) {
                PlayUrlBean playUrlBean = new PlayUrlBean();
                playUrlBean.setFileUrl(mediaUrlBean.getUrl());
                String aesKey = MediaCacheUtil.INSTANCE.getTimeLineBean(mediaUrlBean.getBizId()).getAesKey();
                String decryptKey = null;
                try {
                    AESUtil aesUtil = new AESUtil();
                    aesUtil.setALGO("AES");
                    aesUtil.setKeyValue(device.getLocalKey().getBytes());
                    decryptKey = aesUtil.decrypt(aesKey);
                } catch (Exception e) {
                    L.error(TAG, "getMediaUrls: decryptKey error:" + e.getMessage());
                }
                playUrlBean.setKey(decryptKey);
                L.debug(TAG, "getMediaUrls: decryptKey ready:" + (decryptKey != null));
                playUrlBean.setVideoType(MediaCacheUtil.INSTANCE.getTimeLineBean(mediaUrlBean.getBizId()).getAov() ? 1 : 0);
                fileInfo.add(playUrlBean);
            }
            playUrlListBean.setFileInfo(fileInfo);
            // This mirrors the empty-result rule of the fetched path: an empty string for no
            // files, otherwise the serialized PlayUrlListBean.
            if (fileInfo.isEmpty()) {
                callBack.onUrlReady("", playExtraInfo);
            } else {
                callBack.onUrlReady(JSON.toJSONString(playUrlListBean), playExtraInfo);
            }
        }
    }
}
