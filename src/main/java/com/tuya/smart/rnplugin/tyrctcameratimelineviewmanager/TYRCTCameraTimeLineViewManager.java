/*
 * Bridges a TimeRulerView into React Native: JS props set the ruler's colors, current time,
 * selected day and recorded time pieces, and ruler callbacks go back to JS as events.
 * createViewInstance stores the context and the view, registers this manager on the SDK event bus
 * and as a lifecycle listener once, and attaches the move listener. Times cross the bridge in
 * seconds but the ruler works in milliseconds, so values are multiplied or divided by 1000 at each
 * crossing. A drag sends dragStart once, dragMove on every move and a selection result when the
 * move finishes. CLOUD_VIDEO info events from the bus move the ruler to the playing time.
 */
package com.tuya.smart.rnplugin.tyrctcameratimelineviewmanager;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.smart.camera.uiview.timerrulerview.OnRulerMoveListener;
import com.tuya.smart.camera.uiview.timerrulerview.TimeRulerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CameraEvent;
import unnamed.CameraEvent.CameraEventAction;
import unnamed.CameraEvent.CameraEventType;
import unnamed.CameraTimeUtils;

public class TYRCTCameraTimeLineViewManager extends SimpleViewManager<TimeRulerView>
        implements ITYRCTCameraTimeLineViewManagerSpec<TimeRulerView>,
                   LifecycleEventListener {

    /**
     * Most recently created ruler. The move listener and onEventMainThread both report on or move
     * this one, so with several instances only the newest is addressed.
     */
    private TimeRulerView mView = null;

    private ReactContext mReactContext;

    /**
     * Last currentTime prop in milliseconds, 0 until a non-empty value arrives; setOrientation
     * re-applies it.
     */
    private long mCurrentTimeMills;

    /**
     * Guards initCamera so the bus and lifecycle registrations happen once, until onHostDestroy
     * clears it.
     */
    private boolean isInit = false;

    /**
     * True from the first onDragRuler of a gesture until onRulerMoveFinish, so dragStart is sent
     * once per gesture rather than on every move.
     */
    private boolean isDrag = false;

    /**
     * Only the drag and finish callbacks forward anything to JS; the others have empty bodies.
     */
    private OnRulerMoveListener onRulerMoveListener = new OnRulerMoveListener() {
        @Override
        public void onRulerMoving(long l) {
        }

        @Override
        public void onMinScale() {
            // 已经缩放到最小
        }

        @Override
        public void onMaxScale() {
            // 已经放大到最大
        }

        @Override
        public void onDragRuler(boolean isSeek, long time) {
            if (!isDrag) {
                sendDragStartEvent(mView);
                isDrag = true;
            }
            // The ruler reports milliseconds; dividing by 1000 and narrowing to int sends whole
            // seconds, e.g. 90500 ms becomes 90.
            sendDragTimerRuleEvent(mView, (int) (time / 1000));
        }

        @Override
        public void onRulerMoveFinish(long moveTime, TimePieceBean timePieceSelected) {
            // Clearing the flag first lets the next drag send a fresh dragStart. The result
            // carries the selected time in seconds, the piece bounds as stored on the bean,
            // isEmpty 0 and isSeek 1.
            isDrag = false;
            // 滑动完成
            sendEvent(mView, String.valueOf(moveTime / 1000), String.valueOf(timePieceSelected.getStartTime()),
                    String.valueOf(timePieceSelected.getEndTime()), 0, 1);
        }

        @Override
        public void onMoveExceedEndTime() {
        }

        @Override
        public void onMoveExceedStartTime() {

        }

        @Override
        public void onActionUp() {

        }
    };


    @Override
    public String getName() {
        // Name that JS uses to look up this native component.
        return "TYRCTCameraTimeLineView";
    }

    /**
     * Builds one TimePieceBean per entry from its int startTime and endTime. An empty array is
     * ignored, so the pieces already on the ruler stay.
     */
    @ReactProp(name = "timePieceList")
    public void setTimePieceList(TimeRulerView view, ReadableArray timerPieceList) {
        List<TimePieceBean> timePieces = new ArrayList<>();
        for (int i = 0; i < timerPieceList.size(); i++) {
            TimePieceBean timePiece = new TimePieceBean();
            ReadableMap obj = timerPieceList.getMap(i);
            timePiece.setStartTime(obj.getInt("startTime"));
            timePiece.setEndTime(obj.getInt("endTime"));
            timePieces.add(timePiece);
        }
        if (!timePieces.isEmpty()) {
            view.setmTimerPieces(timePieces);
        }
    }

    /**
     * Splits a digit string from the end: the last two characters are the day, the two before them
     * the month, and the rest the year. For an eight-character string that gives four, two and two
     * digits. A string shorter than four characters makes substring throw, and non-digits make
     * Integer.valueOf throw.
     */
    private Map formatDate(String date) {
        Map<String, Integer> map = new HashMap<>();
        String year = date.substring(0, date.length() - 4);
        String month = date.substring(date.length() - 4, date.length() - 2);
        String day = date.substring(date.length() - 2, date.length());
        map.put("year", Integer.valueOf(year));
        map.put("month", Integer.valueOf(month));
        map.put("day", Integer.valueOf(day));
        return map;
    }

    /**
     * Sent as the view-bound topChange event keyed by the view id. When there is no context or no
     * active bridge instance, the event is silently dropped.
     */
    private void sendDragStartEvent(View rulerView) {
        WritableMap event = Arguments.createMap();
        String key = "dragStart";
        event.putString("key", key);

        if (mReactContext != null && mReactContext.hasActiveCatalystInstance()) {
            mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                    rulerView.getId(),
                    "topChange",
                    event
            );
        }
    }

    /**
     * Unlike dragStart, this goes out globally as timeLineChange through the device event emitter
     * and is not tied to a view id. rulerView is not read.
     */
    private void sendDragTimerRuleEvent(View rulerView, int eventTime) {
        WritableMap event = Arguments.createMap();
        String key = "dragMove";
        event.putString("key", key);
        event.putInt("time", eventTime);

        if (mReactContext != null && mReactContext.hasActiveCatalystInstance()) {
            mReactContext.getJSModule(
                    DeviceEventManagerModule.RCTDeviceEventEmitter.class
            ).emit("timeLineChange", event);
        }
    }

    /**
     * Times are sent as strings and the two flags as ints, all on the same topChange channel that
     * dragStart uses.
     */
    private void sendEvent(View rulerView, String chooseTimes, String _timePieceStart, String _timePieceEnd, int isFind, int type) {
        WritableMap event = Arguments.createMap();
        event.putString("selectTime", chooseTimes);
        event.putString("startTime", _timePieceStart);
        event.putString("stopTime", _timePieceEnd);
        event.putInt("isEmpty", isFind);
        event.putInt("isSeek", type);

        if (mReactContext != null && mReactContext.hasActiveCatalystInstance()) {
            mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                    rulerView.getId(),
                    "topChange",
                    event
            );
        }
    }

    public ReactContext getReactContext() {
        return mReactContext;
    }

    /**
     * The View overloads cast to TimeRulerView and delegate to the typed overloads below; any
     * other view type fails the cast with ClassCastException.
     */
    @ReactProp(name = "backColor")
    public void setBackColor(View view, String backColor) {
        setBackColor((TimeRulerView) view, backColor);
    }

    @ReactProp(name = "currentTime")
    public void setCurrentTime(View view, String currentTime) {
        setCurrentTime((TimeRulerView) view, currentTime);
    }

    @ReactProp(name = "longScaleLineColor")
    public void setLongScaleLineColor(View view, String longScaleLineColor) {
        setLongScaleLineColor((TimeRulerView) view, longScaleLineColor);
    }

    @ReactProp(name = "middleLineColor")
    public void setMiddleLineColor(View view, String middleLineColor) {
        setMiddleLineColor((TimeRulerView) view, middleLineColor);
    }

    @ReactProp(name = "orientation")
    public void setOrientation(View view, int orientation) {
        setOrientation((TimeRulerView) view, orientation);
    }

    @ReactProp(name = "playbackDay")
    public void setPlaybackDay(View view, String playbackDay) {
        setPlaybackDay((TimeRulerView) view, playbackDay);
    }

    @ReactProp(name = "shortScaleLineColor")
    public void setShortScaleLineColor(View view, String shortScaleLineColor) {
        setShortScaleLineColor((TimeRulerView) view, shortScaleLineColor);
    }

    @ReactProp(name = "timePieceList")
    public void setTimePieceList(View view, ReadableArray timerPieceList) {
        setTimePieceList((TimeRulerView) view, timerPieceList);
    }

    @ReactProp(name = "timePiecesSourceColor")
    public void setTimePiecesSourceColor(View view, String timePiecesSourceColor) {
        setTimePiecesSourceColor((TimeRulerView) view, timePiecesSourceColor);
    }

    @ReactProp(name = "timeTextColor")
    public void setTimeTextColor(View view, String timeTextColor) {
        setTimeTextColor((TimeRulerView) view, timeTextColor);
    }

    @ReactProp(name = "timePiecesSourceColor")
    public void setTimePiecesSourceColor(TimeRulerView view, String timePiecesSourceColor) {
        // Color.parseColor accepts #RRGGBB, #AARRGGBB or a named color. When parsing fails, the
        // exception is logged and the ruler keeps its previous color; the other color setters
        // follow the same pattern.
        try {
            view.setAreaRulerColor(Color.parseColor(timePiecesSourceColor));
        } catch (Exception e) {
            L.e("TYRCTCameraTimeLineViewManager", "timePiecesSourceColor parse error : Unknown color");
        }
    }

    @ReactProp(name = "currentTime")
    public void setCurrentTime(TimeRulerView view, String currentTime) {
        // The value is whole seconds as decimal text, e.g. "3600" becomes 3600000 ms. It is stored
        // first so that setOrientation can re-apply it. Non-numeric text makes parseLong throw,
        // and nothing here catches it.
        if (TextUtils.isEmpty(currentTime)) return;
        mCurrentTimeMills = Long.parseLong(currentTime) * 1000;
        view.setCurrentTimeMillis(Long.parseLong(currentTime) * 1000);
    }

    @ReactProp(name = "playbackDay")
    public void setPlaybackDay(TimeRulerView view, String playbackDay) {
        // The day string reaches the ruler unchanged.
        view.setCurrentSelectDay(playbackDay);
    }

    @ReactProp(name = "shortScaleLineColor")
    public void setShortScaleLineColor(TimeRulerView view, String shortScaleLineColor) {
        try {
            view.setMinRulerColor(Color.parseColor(shortScaleLineColor));
        } catch (Exception e) {
            L.e("TYRCTCameraTimeLineViewManager", "shortScaleLineColor parse error : Unknown color");
        }
    }

    @ReactProp(name = "longScaleLineColor")
    public void setLongScaleLineColor(TimeRulerView view, String longScaleLineColor) {
        try {
            view.setMaxRulerColor(Color.parseColor(longScaleLineColor));
        } catch (Exception e) {
            L.e("TYRCTCameraTimeLineViewManager", "longScaleLineColor parse error : Unknown color");
        }
    }

    @ReactProp(name = "timeTextColor")
    public void setTimeTextColor(TimeRulerView view, String timeTextColor) {
        try {
            view.setRulerTextColor(Color.parseColor(timeTextColor));
        } catch (Exception e) {
            L.e("TYRCTCameraTimeLineViewManager", "timeTextColor parse error : Unknown color");
        }
    }

    @ReactProp(name = "middleLineColor")
    public void setMiddleLineColor(TimeRulerView view, String middleLineColor) {
        try {
            view.setCenterRulerColor(Color.parseColor(middleLineColor));
        } catch (Exception e) {
            L.e("TYRCTCameraTimeLineViewManager", "middleLineColor parse error : Unknown color");
        }

    }

    @ReactProp(name = "backColor")
    public void setBackColor(TimeRulerView view, String backColor) {
        try {
            view.setRulerBackgroundColor(Color.parseColor(backColor));
        } catch (Exception e) {
            L.e("TYRCTCameraTimeLineViewManager", "backgroundColor parse error : Unknown color");
        }
    }

    @ReactProp(name = "orientation")
    public void setOrientation(TimeRulerView view, int orientation) {
        // The orientation value itself is not read. A change of this prop only re-applies the last
        // currentTime, and is skipped while that time is still 0.
        if (mCurrentTimeMills != 0) {
            view.setCurrentTimeMillis(mCurrentTimeMills);
        }

    }


    /**
     * Runs on every view creation, but the flag limits the event-bus and lifecycle registration to
     * the first call after start or after onHostDestroy.
     */
    public void initCamera(ThemedReactContext reactContext) {
        if (!isInit) {
            ThingSdk.getEventBus().register(this);
            reactContext.addLifecycleEventListener(this);
            isInit = true;
        }
    }

    /**
     * Receives CameraEvent objects from the bus registered in initCamera. Only the CLOUD_VIDEO /
     * VIDEO_INFO pair changes the ruler.
     */
    public void onEventMainThread(CameraEvent event) {

        if (event.getType() == CameraEventType.PLAYBACK_DATA && event.getAction() == CameraEventAction.REQUEST_DAY_DATE) {

            if (event.getMode() == 1) {
            }
        }


        if (event.getType() == CameraEventType.CLOUD_VIDEO && event.getAction() == CameraEventAction.VIDEO_INFO) {
            // The parsed time is treated as seconds. Zero or negative results, or no view yet,
            // leave the ruler unchanged.
            long time = CameraTimeUtils.parseTime(event.getTime());
            if (mView != null && time > 0) {
                mView.setCurrentTimeMillis(time * 1000);
            }
        }
    }

    @Override
    public TimeRulerView createViewInstance(ThemedReactContext themedReactContext) {
        // The context is stored before anything else because the event senders check
        // mReactContext. The listener is attached before the view is returned, so no ruler
        // callback goes unheard.
        mReactContext = themedReactContext;
        initCamera(themedReactContext);
        mView = new TimeRulerView(themedReactContext);
        mView.setOnRuleMoveListener(onRulerMoveListener);
        return mView;
    }

    /**
     * Resume and pause change nothing; only destroy undoes the event-bus registration.
     */
    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // isInit is cleared, so a later createViewInstance registers again.
        if (isInit) {
            ThingSdk.getEventBus().unregister(this);
            isInit = false;
        }
    }
}
