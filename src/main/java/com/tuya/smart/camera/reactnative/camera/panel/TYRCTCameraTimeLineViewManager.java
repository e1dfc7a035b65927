/*
 * Exposes a TimeRulerView to JS as "TYRCTCameraTimeLineView". It fills the ruler with the recorded
 * time pieces for a chosen day and reports loads, drags and selections through "topChange" events.
 * When JS sets playbackDay, the manager reads the camera's per-day cache first. On a miss it asks
 * the camera for that day's slices, and the event-bus callback for a successful response reads the
 * cache again. The constructor registers on the event bus, so destroy must be called to
 * unregister. mView and mContext refer only to the most recently created view.
 */
package com.tuya.smart.camera.reactnative.camera.panel;

import android.text.TextUtils;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.tuya.smart.camera.camerasdk.SyteNoCameraFactory;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.camera.widget.ruler.OnRulerMoveListener;
import com.tuya.smart.camera.widget.ruler.TimeRulerView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TYRCTCameraTimeLineViewManager extends SimpleViewManager<TimeRulerView> {
    private ThemedReactContext mContext;
    private TimeRulerView mView;
    private String mDate;
    /**
     * Null-checked before each use, so a device without a camera leaves the ruler to the
     * timePieceList prop only.
     */
    private ISyteNoCamera mSyteNoCamera;


    public TYRCTCameraTimeLineViewManager(String devId){
        // Registration is what lets onEventMainThread receive playback data; it is paired with
        // destroy.
        ThingSdk.getEventBus().register(this);
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        mSyteNoCamera = SyteNoCameraFactory.generateSyteNoCamera(deviceBean);
    }

    @Override
    public String getName() {
        return "TYRCTCameraTimeLineView";
    }

    @Override
    protected TimeRulerView createViewInstance(ThemedReactContext reactContext) {
        mContext=reactContext;
        mView =new TimeRulerView(reactContext);
        mView.setOnRuleMoveListener(onRulerMoveListener);
        return mView;
    }

    @ReactProp(name = "playbackDay")
    public void setPlaybackDay(TimeRulerView view,String date) {
        // An empty date is ignored and mDate keeps the previous day.
        if (!TextUtils.isEmpty(date)) {
            mDate=date;
            // False is passed because a request is about to be made, so a cache miss sends no
            // empty event yet.
            if (!setTimerPieces(false)) {

                // The string is split from its end: the last two characters give the day, the two
                // before them give the month, and all the rest gives the year, so an
                // eight-character value splits 4/2/2.
                Map<String,Integer> dataMap=formatDate(date);
                int year=dataMap.get("year");
                int month=dataMap.get("month");
                int day=dataMap.get("day");
                if(mSyteNoCamera!=null){
                    mSyteNoCamera.requestPlaybackTimeSliceDataByDay(year,month,day);
                }
            }
        }
    }

    @ReactProp(name = "timePieceList")
    public void setTimerPieces(TimeRulerView view,ReadableArray timePieceList) {
        // Each array entry must be a map with integer startTime and endTime keys.
        List<TimePieceBean> mTimerPieces=new ArrayList<>();
        for(int i=0;i<timePieceList.size();i++){
            TimePieceBean timePieceBean=new TimePieceBean();
            timePieceBean.setStarttime(timePieceList.getMap(i).getInt("startTime"));
            timePieceBean.setEndtime(timePieceList.getMap(i).getInt("endTime"));
            mTimerPieces.add(timePieceBean);
        }
        // An empty array leaves the ruler's existing pieces in place.
        if(mTimerPieces!=null&&!mTimerPieces.isEmpty()){
            view.setmTimerPieces(mTimerPieces);
        }
    }

    @ReactProp(name = "orientation")
    public void setOrientation(TimeRulerView view,int orientation) {
    }

    @ReactProp(name = "currentTime")
    public void setCurrentTimeMillis(TimeRulerView view, String currentTimeMillis) {
        // The prop arrives as a string of seconds and is scaled to milliseconds, e.g. "1700"
        // becomes 1700000; a non-numeric string throws NumberFormatException.
        if(!TextUtils.isEmpty(currentTimeMillis))
            view.setCurrentTimeMillis(Long.parseLong(currentTimeMillis) * 1000);
    }

    /**
     * Returns whether the cache had pieces for mDate. isRequested is true only after a day-data
     * response, so a miss then reports isEmpty 1 to JS.
     */
    private boolean setTimerPieces(boolean isRequested) {
        boolean isSet = true;
        // Without a camera there is no cache to read, so nothing is set.
        if (mSyteNoCamera == null) {
            return false;
        }
        // The cache is keyed by the same date string JS passed as playbackDay.
        List<TimePieceBean> timerPieces =(List<TimePieceBean>)mSyteNoCamera.getPlaybackDataDayCache().get(mDate);
        if (timerPieces == null || timerPieces.isEmpty()) {
            isSet = false;
            if (isRequested) {
                sendEvent(mView, mDate, null, null, 1, 0);
            }
        } else {
            mView.setmTimerPieces(timerPieces);
            sendEvent(mView, mDate, null, null, 0, 0);
        }
        return isSet;
    }

    /**
     * isEmpty is 1 when a requested day had no pieces. isSeek is 0 for a data load and 1 for a
     * finished ruler move. Nothing is sent unless the context has an active catalyst instance.
     */
    private void sendEvent(View view, String selectTime, String startTime, String stopTime, int isEmpty, int type) {
        WritableMap event = Arguments.createMap();
        event.putString("selectTime", selectTime);
        event.putString("startTime", startTime);
        event.putString("stopTime", stopTime);
        event.putInt("isEmpty", isEmpty);
        event.putInt("isSeek", type);
        if (mContext != null && mContext.hasActiveCatalystInstance()) {
            mContext.
                    getJSModule(RCTEventEmitter.class).
                    receiveEvent(
                            view.getId(),
                            "topChange",
                            event);
        }
    }

    /**
     * Signals JS that the user has started dragging, using the same "topChange" channel as
     * sendEvent but distinguished by the key field.
     */
    private void sendDragStartEvent(View view){
        WritableMap event = Arguments.createMap();
        event.putString("key","dragStart");
        if (mContext != null && mContext.hasActiveCatalystInstance()) {
            mContext.
                    getJSModule(RCTEventEmitter.class).
                    receiveEvent(
                            view.getId(),
                            "topChange",
                            event);
        }
    }

    /**
     * A day-data response counts only with status 1. A cloud video-info frame moves the ruler to
     * the frame's nTimeStamp, which is passed without the ×1000 scaling that the currentTime prop
     * applies.
     */
    public void onEventMainThread(CameraNotifyModel notification) {
        if (notification.getAction() == CameraNotifyModel.ACTION.PLAYBACK_DATA && notification.getSubAction() == CameraNotifyModel.SUB_ACTION.REQUEST_DAY_DATE && notification.getStatus() == 1) {
            setTimerPieces(true);
        } else if (notification.getAction() == CameraNotifyModel.ACTION.CLOUD_VIDEO && notification.getSubAction() == CameraNotifyModel.SUB_ACTION.VIDEO_INFO && mView != null) {
            mView.setCurrentTimeMillis(((ThingVideoFrameInfo) notification.getObj()).nTimeStamp);
        }
    }

    /**
     * Returns year, month and day as Integers. A string shorter than four characters makes
     * substring throw, and non-digit parts make Integer.valueOf throw.
     */
    private Map formatDate(String day) {
        Map<String,Integer> dataMap=new HashMap<>();
        String year = day.substring(0, day.length() - 4);
        String month = day.substring(day.length() - 4, day.length() - 2);
        String date = day.substring(day.length() - 2, day.length());
        dataMap.put("year",Integer.valueOf(year));
        dataMap.put("month",Integer.valueOf(month));
        dataMap.put("day",Integer.valueOf(date));
        return dataMap;
    }

    /**
     * Makes each drag send only one dragStart event; onRulerMoveFinish clears it for the next
     * drag.
     */
    private boolean isDrag=false;
    private OnRulerMoveListener onRulerMoveListener = new OnRulerMoveListener() {
        @Override
        public void onRulerMoving(long startTime) {

        }

        @Override
        public void onDragRuler(boolean isLeftDrag, long startTime) {
            if(!isDrag){
                sendDragStartEvent(mView);
                isDrag=true;
            }
        }

        @Override
        public void onMoveExceedStartTime() {

        }

        @Override
        public void onMoveExceedEndTime() {

        }

        @Override
        public void onRulerMoveFinish(long startTime, TimePieceBean timePiece) {
            isDrag=false;
            // The ruler's start time is divided by 1000 and sent in seconds (e.g. 1500000 becomes
            // "1500"), while the piece's start and end times are sent unchanged.
            sendEvent(mView,String.valueOf(startTime / 1000), String.valueOf(timePiece.getStarttime()), String.valueOf(timePiece.getEndtime()), 0, 1);
        }

        @Override
        public void onMaxScale() {

        }

        @Override
        public void onMinScale() {

        }

        @Override
        public void onActionUp() {

        }
    };
    /**
     * Called from the package's onDestroy; without it the bus keeps a reference to this manager.
     */
    public void destroy(){
        ThingSdk.getEventBus().unregister(this);
    }
}
