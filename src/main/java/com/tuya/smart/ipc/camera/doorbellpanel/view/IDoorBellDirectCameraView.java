/*
 * Declares the MVP view of a doorbell direct-camera screen. It covers title, hiding controls,
 * progress and speed values, and the list of camera locks. It also has talk, mute and record
 * toggles, plus record, snapshot and update completion callbacks.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.view;

import com.calverex.smart.android.mvp.view.IView;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;

import java.util.List;

public interface IDoorBellDirectCameraView extends IView {
    public void showTitle(String str);

    public void hideControls();

    public void setDirectProgress(int i);

    public void showLocks(List<CameraLockBean> list);

    public void setTalking(boolean z);

    public void setMuted(boolean z);

    public void setRecording(boolean z);

    public void onRecordStart();

    public void onRecordStop();

    public void onSnapshot();

    public void setSpeed(int i);

    public void onUpdateFinished();
}
