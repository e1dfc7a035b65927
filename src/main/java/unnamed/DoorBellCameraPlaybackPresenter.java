/*
 * Drives a doorbell camera's playback page. start connects the P2P session and then, on the main
 * thread, queries the selected day's record slices; selectTimePiece plays one, and the date picker
 * lists another day. Camera callbacks may run off the main thread, so they set the volatile flags
 * connected and released and post their view updates to a main-looper handler. onDestroy sets
 * released, drops pending posts and closes the session, and later callbacks check released before
 * acting.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory;
import com.calverex.smart.camera.panelimpl.playback.bean.RecordInfoBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraPlaybackView;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The doorbell playback page's presenter: it connects to the camera, lists the chosen day's
 * recorded pieces from its storage card, plays the one picked, and mutes or formats the card.
 */
public class DoorBellCameraPlaybackPresenter {
    /**
     * Milliseconds the landscape toolbars stay up before hideBars runs.
     */
    private static final int HIDE_DELAY = 3000;

    private final Context context;
    private final String devId;
    private final IDoorBellCameraPlaybackView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The selected day, starting at today; the picker writes it and queryDay reads it.
     */
    private final Calendar day = Calendar.getInstance();
    private final Runnable hideBars = new Runnable() {
        @Override
        public void run() {
            view.screenToolBarShow(false);
        }
    };

    private DeviceBean deviceBean;
    private IFenriRaCameraP2P cameraP2P;
    private int sdkProvider;
    private volatile boolean connected;
    private boolean muted;
    private boolean portrait = true;
    private volatile boolean released;

    @SuppressWarnings("unchecked")
    public DoorBellCameraPlaybackPresenter(Context context, String devId, IDoorBellCameraPlaybackView view) {
        this.context = context;
        this.devId = devId;
        this.view = view;
        // No home proxy or unknown device leaves cameraP2P null, and start then shows the empty
        // state.
        deviceBean = ThingIPCSdk.getHomeProxy() == null ? null
                : ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            sdkProvider = CameraConstant.getSdkProvider(deviceBean);
            cameraP2P = UICameraFactory.createCameraP2P(sdkProvider, devId);
        }
    }

    public int getSdkProvider() {
        return sdkProvider;
    }

    public String getDeviceName() {
        return deviceBean == null ? "" : deviceBean.getName();
    }

    /** The chosen day, as the page's date text shows it. */
    public String getSelectedDate() {
        // Calendar months count from 0, hence the +1: month index 2 prints as "03".
        return String.format(Locale.US, "%04d-%02d-%02d", day.get(Calendar.YEAR),
                day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
    }

    @SuppressWarnings("unchecked")
    public void generateMonitor(Object monitor) {
        if (cameraP2P != null && monitor != null) {
            cameraP2P.generateCameraView(monitor);
        }
    }

    /** Connects, then lists the chosen day's records. */
    public void start() {
        if (cameraP2P == null) {
            view.showNoRecords(null, false);
            return;
        }
        // Loading state 0 with the connecting text stays until the callback answers.
        view.setLoadingState(0, StringRes5.ipc_errmsg_stream_connect);
        cameraP2P.connect(devId, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                connected = true;
                // The page may have been destroyed while connecting; the new session is closed at
                // once instead of querying.
                if (released) {
                    cameraP2P.disconnect(null);
                    return;
                }
                // Posted because queryDay updates the view.
                handler.post(DoorBellCameraPlaybackPresenter.this::queryDay);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                handler.post(() -> view.showNoRecords(context.getString(CameraStringIds.ipc_errmsg_stream_connectfail), false));
            }
        });
    }

    private void queryDay() {
        // Stops a query that lands after onDestroy.
        if (released) {
            return;
        }
        view.updateDayText(getSelectedDate());
        cameraP2P.queryRecordTimeSliceByDay(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
                day.get(Calendar.DAY_OF_MONTH), new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        // The reply is JSON whose items are the day's slices; a null parse or no
                        // items means no records.
                        RecordInfoBean info = JSON.parseObject(data, RecordInfoBean.class);
                        final List<TimePieceBean> pieces = info == null ? null : info.getItems();
                        handler.post(() -> {
                            if (pieces == null || pieces.isEmpty()) {
                                view.showNoRecords(null, false);
                            } else {
                                view.showPlaybackControls();
                                view.showTimePieces(pieces);
                            }
                        });
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        // A failed query shows the same empty state as a day without records.
                        handler.post(() -> view.showNoRecords(null, false));
                    }
                });
    }

    /** Plays a recorded piece from its start; its end shows the end of the video. */
    public void selectTimePiece(TimePieceBean piece) {
        // Only plays over a connected session; the piece's start is both the range start and the
        // play position.
        if (!connected || piece == null) {
            return;
        }
        view.setLoadingState(0, StringRes5.ipc_status_stream);
        cameraP2P.startPlayBack(piece.getStartTime(), piece.getEndTime(), piece.getStartTime(),
                new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        handler.post(() -> {
                            view.setLoadingState(1, StringRes5.ipc_status_stream);
                            view.showControls();
                            // Mute state 2 means muted and 1 sound on, matching toggleMute.
                            view.setMuteState(muted ? 2 : 1);
                        });
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        // A failure to start shows the video end, as a finished piece does.
                        handler.post(view::showVideoEnd);
                    }
                }, new OperationDelegateCallBack() {
                    // The second callback reports the end of playback; success and failure both
                    // show the video end.
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        handler.post(view::showVideoEnd);
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        handler.post(view::showVideoEnd);
                    }
                });
    }

    public void toggleMute() {
        if (cameraP2P == null) {
            return;
        }
        // muted changes only once the camera accepts; a failure repaints the current state.
        final boolean next = !muted;
        cameraP2P.setMute(next ? 1 : 0, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                handler.post(() -> {
                    muted = next;
                    view.setMuteState(muted ? 2 : 1);
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                handler.post(() -> view.setMuteState(muted ? 2 : 1));
            }
        });
    }

    /** Picks another day; its records are listed. */
    public void calendManagerShow() {
        new DatePickerDialog(context, (picker, year, month, dayOfMonth) -> {
            // DatePickerDialog months are 0-based like Calendar's, so they pass straight through.
            day.set(year, month, dayOfMonth);
            if (connected) {
                // Stops the current piece before listing the new day's records.
                cameraP2P.stopPlayBack(null);
                queryDay();
            } else {
                // Without a session only the text changes; the new day is listed once start
                // connects, since queryDay reads this calendar.
                view.updateDayText(getSelectedDate());
            }
        }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** Formats the camera's storage card (data point sd_format). */
    public void formatSDcard() {
        IThingIPCDpHelper dpHelper = ThingIPCSdk.createIPCDpHelper(devId);
        if (dpHelper != null) {
            // Sent without a callback, so the page gets no result for the format.
            dpHelper.publishDps("sd_format", true, null);
        }
    }

    public boolean isPortrait() {
        return portrait;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Any orientation other than portrait counts as landscape here.
        portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        if (portrait) {
            view.portraitScreen();
            handler.removeCallbacks(hideBars);
        } else {
            view.fullScreen();
            // In landscape the toolbars hide after HIDE_DELAY; going back to portrait cancels
            // that.
            handler.postDelayed(hideBars, HIDE_DELAY);
        }
    }

    public void videoViewClick() {
        if (!portrait) {
            view.screenToolBarShow(!view.isScreenOperatorVisible());
            // Removing first keeps a single pending hide, so each tap restarts the 3000 ms timer.
            handler.removeCallbacks(hideBars);
            handler.postDelayed(hideBars, HIDE_DELAY);
        }
    }

    public void onPause() {
        // Pause and resume only act over a connected session.
        if (connected) {
            cameraP2P.pausePlayBack(null);
        }
    }

    public void onResume() {
        if (connected) {
            cameraP2P.resumePlayBack(null);
        }
    }

    public void onDestroy() {
        // Set first so callbacks arriving after this return without touching the camera or view.
        released = true;
        // Drops pending view updates and the toolbar hide posted to the handler.
        handler.removeCallbacksAndMessages(null);
        if (cameraP2P != null && connected) {
            cameraP2P.stopPlayBack(null);
            cameraP2P.disconnect(null);
        }
        connected = false;
    }
}
