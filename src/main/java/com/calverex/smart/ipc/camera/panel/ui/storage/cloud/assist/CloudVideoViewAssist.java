/*
 * Hosts the cloud playback camera view. startVideoView installs viewCallback and creates the
 * render view, and onCreated then hands the created object to the presenter as its monitor.
 * pauseVideo and resumeVideo pause and resume the camera view; on resume, the created view is
 * handed to the presenter again and, when it is a SurfaceView, kept in monitor and brought back as
 * a visible media overlay. Each tap toggles auto rotation and is passed on to the listener given
 * to startVideoView.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist;

import android.app.Activity;
import android.view.View;

import android.view.SurfaceView;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;

public class CloudVideoViewAssist {
    private final View rootView;
    private final ICameraCloudPresenter presenter;
    /** 设备ID */
    private String deviceId;
    /** The camera SDK's render surface (its GL monitor); the program's camera view may give another view. */
    SurfaceView monitor;
    /** 视频播放视图 */
    private ThingCameraView cameraView;
    /** 保存屏幕旋转状态 */
    private boolean autoRotation = true;
    /** 视频视图回调 */
    public AbsVideoViewCallback viewCallback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object o) {
            //设置摄像头画面Monitor对象
            presenter.generateMonitor(o);
            cameraView.setEapilViewTemple(deviceId, 4);
            cameraView.setEapilViewMode(0);
            cameraView.setEapilRenderType(0);
        }

        @Override
        public void videoViewClick() {
            // The current value is applied before it is flipped, so the first tap passes true, the
            // next passes false, and so on.
            cameraView.setAutoRotation(autoRotation);
            autoRotation = !autoRotation;
            if (viewClickListener != null) {
                viewClickListener.onViewClick();
            }
        }
    };
    private VideoViewClick viewClickListener;

    public CloudVideoViewAssist(Activity activity, View rootView, ICameraCloudPresenter presenter, String deviceId) {
        this.activity = activity;
        this.rootView = rootView;
        this.presenter = presenter;
        this.deviceId = deviceId;
        // 初始化视图
        initCameraView();
    }

    private void initCameraView() {
        cameraView = findView(R.id.G);
    }

    private <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }

    private Activity activity;

    /**
     * 创建云存视频播放器
     */
    public void startVideoView(int resId, VideoViewClick videoViewClick) {
        viewClickListener = videoViewClick;
        // The callback is set before the view is created, so the creation callback has a receiver.
        cameraView.setViewCallback(viewCallback);
        cameraView.createVideoView(resId);
    }

    /**
     * 暂停云存视图
     */
    public void pauseVideo() {
        if (cameraView != null) {
            cameraView.onPause();
            // monitor is filled only by resumeVideo; before the first resume there is nothing to
            // hide.
            if (monitor != null) {
                monitor.setZOrderMediaOverlay(false);
                monitor.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 恢复播放云存视图
     */
    public void resumeVideo() {
        if (cameraView != null) {
            Object rt = cameraView.createdView();
            // The presenter receives the created view again on every resume, whatever its type.
            presenter.generateMonitor(rt);
            if (rt instanceof SurfaceView) {
                monitor = (SurfaceView) rt;
                monitor.setZOrderMediaOverlay(true);
                monitor.setVisibility(View.VISIBLE);
            }
            cameraView.onResume();
        }
    }

    public interface VideoViewClick {
        void onViewClick();
    }
}
