/*
 * The constructor turns each collected camera into a cell, registers with the event bus, and
 * builds the first grid. The list shown to the grid is rebuilt on each layout or mode change, and
 * cameras always fill its first cells. Because of that, selectedPosition keeps pointing at the
 * same camera while only the empty cells come and go. The buttons, PTZ and zoom all act on
 * getSelectedCamera(). P2P answers are posted to the main thread through mainHandler, and camera
 * events are taken only for the selected device. onPause ends each camera's session and onDestroy
 * frees them, but only real cameras are touched, never the empty cells.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.presenter.task.MultiDataTask;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.camera.base.pad.FakeConfigurator;
import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera;
import com.tuya.smart.ipc.camera.multipanel.view.ICameraMutliView;

import java.util.ArrayList;
import java.util.List;

/**
 * The older multi-camera page's presenter ({@code multipanel.activity.CameraMultiPageActivity}). Its cameras are
 * those of the home that the page is opened for ({@code homeId}), or else the channels of the device that opens it
 * ({@code subDeviceIds}), in the home's display order (the newest multi panel's {@link MultiDataTask}). The grid
 * lists them page by page, rows x columns a page, the last page filled with empty cells. One cell is selected: the
 * page's buttons (mute, snapshot, record, talk, PTZ, zoom) act on its camera through its P2P camera and data
 * points, and its preview (the camera events of its video view) enables them.
 */
public class CameraMultiPagePresenter implements OrientationController, FakeConfigurator, CameraNotifyEvent {

    private final CameraMultiBaseActivity activity;
    private final ICameraMutliView view;
    /**
     * Carries P2P answers and the first selection onto the main thread; onDestroy drops whatever
     * is still pending.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The cameras, in display order. */
    private final List<MutilCamera> cameras = new ArrayList<>();
    /** What the grid shows: the cameras page by page with the empty cells, or (single view) the cameras alone. */
    private List<MutilCamera> shown = new ArrayList<>();
    /**
     * A pool of empty placeholders that only grows, so switching between layouts reuses the cells
     * instead of building new ones.
     */
    private final List<MutilCamera> emptyCells = new ArrayList<>();
    private int columns = 2;
    private int rows = 2;
    /**
     * Page numbers start at 1; stopOtherPages uses (currentPage - 1) as the page offset.
     */
    private int currentPage = 1;
    /**
     * When it is 1, each page holds one cell (see stopOtherPages).
     */
    private int spanRow = 2;
    /**
     * An index into shown, not into cameras.
     */
    private int selectedPosition;
    private int lastSelectedPosition;
    private boolean portrait;

    public CameraMultiPagePresenter(CameraMultiBaseActivity activity, Intent intent, ICameraMutliView view) {
        this.activity = activity;
        this.view = view;
        // Anything but landscape, such as an undefined orientation, counts as portrait.
        portrait = activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        long homeId = intent.getLongExtra("homeId", 0L);
        // A homeId of 0 means no home was given, so the device list "subDeviceIds" of the intent
        // is used instead.
        List<MultiCameraBean> beans = homeId != 0L
                ? MultiDataTask.collectCamerasFromHome(ThingHomeSdk.getDataInstance().getHomeBean(homeId))
                : MultiDataTask.collectCamerasByIds(intent.getStringArrayListExtra("subDeviceIds"));
        for (MultiCameraBean bean : beans) {
            MutilCamera camera = new MutilCamera();
            camera.setDeviceBean(bean.getDeviceBean());
            // The origin position is fixed here at the camera's place in the list; numberCells
            // later changes only the display position.
            camera.setOriginPosition(cameras.size());
            camera.setPosition(cameras.size());
            cameras.add(camera);
        }
        // Makes onEventMainThread receive camera events until onDestroy unregisters.
        ThingSdk.getEventBus().register(this);
        updateGridSize(columns, rows);
        // The page takes the cameras once it holds this presenter: the first is selected.
        mainHandler.post(() -> {
            if (!cameras.isEmpty()) {
                setSelectedPosition(0);
            }
            view.updateRecordState();
        });
    }

    /** Lays the cameras out in pages of columns x rows cells; the selection stays on its camera. */
    public void updateGridSize(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
        int pageSize = columns * rows;
        // Columns and rows must both be at least 1, or this divides by zero. For example, 5
        // cameras on a 2 x 2 grid: (5 + 3) / 4 = 2 pages, so 8 cells and 3 empty ones. With no
        // cameras, one full page of empty cells is still shown.
        int cells = Math.max(1, (cameras.size() + pageSize - 1) / pageSize) * pageSize;
        // The pool is topped up only when it is too small. Going from 3 x 3 back to 2 x 2 uses
        // part of it.
        while (cameras.size() + emptyCells.size() < cells) {
            MutilCamera empty = new MutilCamera();
            empty.setDeviceBean(null);
            emptyCells.add(empty);
        }
        // Builds a new list each time, so a list handed out earlier keeps its old layout.
        shown = new ArrayList<>(cameras);
        shown.addAll(emptyCells.subList(0, cells - cameras.size()));
        numberCells();
    }

    private void numberCells() {
        for (int i = 0; i < shown.size(); i++) {
            shown.get(i).setPosition(i);
            if (i >= cameras.size()) {
                // Empty cells take their index as origin; cameras keep the origin set in the
                // constructor.
                shown.get(i).setOriginPosition(i);
            }
        }
    }

    public List<MutilCamera> getCameraList() {
        // Returns the live list until the next layout or mode change replaces it.
        return shown;
    }

    /** Display mode 2 is the single view: one camera a page, no empty cells. */
    public List<MutilCamera> getCamerasForMode(int displayMode) {
        // The single view drops the empty cells; every other mode rebuilds the grid with the
        // current columns and rows.
        if (displayMode == 2) {
            shown = new ArrayList<>(cameras);
            numberCells();
        } else {
            updateGridSize(columns, rows);
        }
        return shown;
    }

    public MutilCamera getSelectedCamera() {
        // Answers null when the index is outside shown, for example on a page with no cameras.
        return selectedPosition >= 0 && selectedPosition < shown.size() ? shown.get(selectedPosition) : null;
    }

    public String getDevId() {
        MutilCamera camera = getSelectedCamera();
        return camera == null ? null : camera.getDevId();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** Moves the focus to the cell: the last camera's talk, sound and recording end; its title shows. */
    public void setSelectedPosition(int position) {
        // Positions outside the shown list are ignored and nothing changes.
        if (position < 0 || position >= shown.size()) {
            return;
        }
        int last = selectedPosition;
        MutilCamera previous = getSelectedCamera();
        // Selecting the same cell again keeps its focus, but the view is still refreshed below.
        if (previous != null && last != position) {
            previous.setFocused(false);
        }
        selectedPosition = position;
        MutilCamera camera = shown.get(position);
        camera.setFocused(true);
        view.onPageFocusChanged(last, position);
        view.updateTitle(camera);
        view.muteView(camera.getMuteValue());
        // The controls follow whether this camera's preview is already running.
        view.setControlsEnabledByPlay(camera.isPreview());
    }

    public void updateLastSelectedPosition(int position) {
        lastSelectedPosition = position;
    }

    public void updatePageInfo(int page, int spanRow) {
        currentPage = page;
        this.spanRow = spanRow;
    }

    /** The page is about to play: the cameras of other pages stop their previews. */
    public void preparePage(int page, int rows) {
        updatePageInfo(page, rows);
        stopOtherPages();
    }

    public void afterPageChanged() {
        stopOtherPages();
    }

    private void stopOtherPages() {
        // For example, on a 2 x 2 grid, page 2 keeps cells 4 to 7 and all others get
        // stopWhenScroll. With spanRow 1 and page 3, only cell 2 is kept.
        int pageSize = spanRow == 1 ? 1 : columns * rows;
        int first = (currentPage - 1) * pageSize;
        for (int i = 0; i < shown.size(); i++) {
            if (i < first || i >= first + pageSize) {
                shown.get(i).stopWhenScroll();
            }
        }
    }

    /** An empty cell, or one whose camera can't be shown. */
    public boolean isPositionUnavailable(int position) {
        // Out-of-range positions count as unavailable. Empty cells have no device bean, and
        // isEmpty covers both null and "".
        if (position < 0 || position >= shown.size()) {
            return true;
        }
        MutilCamera camera = shown.get(position);
        return TextUtils.isEmpty(camera.getDevId()) || camera.isNotSupport();
    }

    public boolean isRecording() {
        MutilCamera camera = getSelectedCamera();
        return camera != null && camera.isRecording();
    }

    public boolean isSupportPTZ() {
        MutilCamera camera = getSelectedCamera();
        return camera != null && camera.isSupportPTZ();
    }

    public boolean isSupportZoom() {
        MutilCamera camera = getSelectedCamera();
        return camera != null && camera.isSupportFocus();
    }

    public boolean isPortrait() {
        return portrait;
    }

    public void handleLongPress(int position) {
        // While a recording runs, a long press can't move the focus, so the recording stays with
        // the camera that started it.
        if (!isRecording() && !isPositionUnavailable(position)) {
            setSelectedPosition(position);
        }
    }

    private IFenriRaCameraP2P<Object> selectedP2P() {
        MutilCamera camera = getSelectedCamera();
        // Null when nothing is selected or the camera has no P2P object, which turns the actions
        // below into no-ops.
        return camera == null ? null : camera.mCameraP2P;
    }

    /** A P2P answer, heard on the main thread. */
    private abstract class MainCallBack implements OperationDelegateCallBack {
        @Override
        public void onSuccess(int sessionId, int requestId, String data) {
            // Posted to the main thread so the view is only touched there. Answers still pending
            // at onDestroy are dropped with the handler's queue.
            mainHandler.post(() -> succeeded(data));
        }

        @Override
        public void onFailure(int sessionId, int requestId, int errCode) {
            mainHandler.post(() -> failed(errCode));
        }

        abstract void succeeded(String data);

        abstract void failed(int errCode);
    }

    public void muteClick() {
        final MutilCamera camera = getSelectedCamera();
        IFenriRaCameraP2P<Object> p2p = selectedP2P();
        if (p2p == null) {
            // With no P2P object, the button is reset to the stored value, or to 1 when no cell is
            // selected.
            view.muteView(camera == null ? 1 : camera.getMuteValue());
            return;
        }
        // Toggles between 1 and 0; any value other than 1 becomes 1.
        final int mute = camera.getMuteValue() == 1 ? 0 : 1;
        p2p.setMute(ICameraP2P.PLAYMODE.LIVE, mute, new MainCallBack() {
            @Override
            void succeeded(String data) {
                // The new value is stored only after the camera confirms it. A failure puts the
                // button back to the old value.
                camera.setMuteValue(mute);
                view.muteView(mute);
            }

            @Override
            void failed(int errCode) {
                view.muteView(camera.getMuteValue());
                view.showToast(StringRes.fail);
            }
        });
    }

    public void snapshotClick() {
        IFenriRaCameraP2P<Object> p2p = selectedP2P();
        if (p2p == null) {
            return;
        }
        // The button stays disabled while the request is pending and comes back on either answer,
        // so taps can't stack up.
        view.setSnapshotEnabled(false);
        p2p.snapshot(IPCCameraUtils.getSnapshotPath(getDevId()), activity, ICameraP2P.PLAYMODE.LIVE, new MainCallBack() {
            @Override
            void succeeded(String data) {
                view.setSnapshotEnabled(true);
                view.showSnapshot(data, null);
            }

            @Override
            void failed(int errCode) {
                view.setSnapshotEnabled(true);
                view.showToast(StringRes.fail);
            }
        });
    }

    public void recordClick() {
        // The camera is captured at the click, so the answer updates that camera even if the
        // selection has moved since.
        final MutilCamera camera = getSelectedCamera();
        IFenriRaCameraP2P<Object> p2p = selectedP2P();
        if (p2p == null) {
            return;
        }
        if (camera.isRecording()) {
            p2p.stopRecordLocalMp4(new MainCallBack() {
                @Override
                void succeeded(String data) {
                    recordStopped(camera);
                }

                @Override
                void failed(int errCode) {
                    // A failed stop still counts as stopped, so the other buttons come back.
                    recordStopped(camera);
                    view.showToast(StringRes5.ipc_errmsg_record_failed);
                }
            });
        } else {
            p2p.startRecordLocalMp4(IPCCameraUtils.getRecordDir(getDevId()), activity, new MainCallBack() {
                @Override
                void succeeded(String data) {
                    camera.setRecording(true);
                    view.startRecordRefresh();
                    // The other buttons stay off until recordStopped turns them back on.
                    view.otherControllerBtnEableByRecordState(false);
                }

                @Override
                void failed(int errCode) {
                    view.showToast(StringRes5.ipc_errmsg_record_failed);
                }
            });
        }
    }

    private void recordStopped(MutilCamera camera) {
        camera.setRecording(false);
        view.stopRecordRefresh();
        view.otherControllerBtnEableByRecordState(true);
    }

    public void startTalk() {
        IFenriRaCameraP2P<Object> p2p = selectedP2P();
        if (p2p != null) {
            p2p.startAudioTalk(new MainCallBack() {
                @Override
                void succeeded(String data) {
                }

                @Override
                void failed(int errCode) {
                    view.showToast(StringRes.fail);
                }
            });
        }
    }

    public void stopTalk() {
        IFenriRaCameraP2P<Object> p2p = selectedP2P();
        if (p2p != null) {
            // Stopping ignores the answer.
            p2p.stopAudioTalk(null);
        }
    }

    public void setPointDirection(PTZDirection direction) {
        MutilCamera camera = getSelectedCamera();
        if (camera != null) {
            // PTZ and zoom go to the selected camera and do nothing when no cell is selected.
            camera.startPtz(direction);
        }
    }

    public void stopPTZ() {
        MutilCamera camera = getSelectedCamera();
        if (camera != null) {
            camera.stopPtz();
        }
    }

    public void setFocus(CameraFocus focus) {
        MutilCamera camera = getSelectedCamera();
        if (camera != null) {
            camera.setFocus(focus);
        }
    }

    public void stopFocus() {
        MutilCamera camera = getSelectedCamera();
        if (camera != null) {
            camera.stopFocus();
        }
    }

    /** Leaving the full screen while recording: the recording ends first. */
    public void onExitConfirmed() {
        if (isRecording()) {
            // This only sends the stop request; the switch to portrait does not wait for its
            // answer.
            recordClick();
        }
        activity.switchToPortrait();
    }

    public void onConfigurationChanged(Configuration configuration) {
        portrait = configuration.orientation != Configuration.ORIENTATION_LANDSCAPE;
        view.screenViewConfigurationChanged(portrait);
    }

    @Override
    public void fakeConfigurationChanged(boolean landscape) {
        // A fake landscape from the pad configurator is handled like a real rotation.
        portrait = !landscape;
        view.screenViewConfigurationChanged(portrait);
    }

    public void onResume() {
        view.resetView();
    }

    /** The page leaves the screen: every camera ends its recording, preview and session. */
    public void onPause() {
        for (MutilCamera camera : cameras) {
            // Each camera is reset to 1 before its session ends, so its mute button shows that
            // value when it is selected again.
            camera.setMuteValue(1);
            camera.deinit();
        }
    }

    public void onDestroy() {
        // Unregisters before the cameras are freed so no event arrives for a freed camera. The
        // queue is cleared so no posted answer or first selection runs after this.
        ThingSdk.getEventBus().unregister(this);
        mainHandler.removeCallbacksAndMessages(null);
        for (MutilCamera camera : cameras) {
            camera.destroyCamera();
        }
    }

    /** The selected camera's preview started (its controls work) or its stream was lost or failed. */
    @Override
    public void onEventMainThread(CameraEvent event) {
        MutilCamera camera = getSelectedCamera();
        // Events for any other device are ignored.
        if (camera == null || !TextUtils.equals(event.getDevId(), camera.getDevId())) {
            return;
        }
        if (event.getType() == CameraEvent.EventType.NVR_PREVIEW) {
            // A successful preview turns the controls on; any other status turns them off. A
            // connection STOP also turns them off.
            view.setControlsEnabledByPlay(event.getStatus() == DeviceEventDispatcher.STATUS_SUCCESS);
        } else if (event.getType() == CameraEvent.EventType.CONNECT && event.getAction() == CameraEvent.Phase.STOP) {
            view.setControlsEnabledByPlay(false);
        }
    }
}
