package com.tuya.smart.camera.blackpanel.presenter;

import android.content.Context;

import com.tuya.smart.camera.blackpanel.view.ICameraPlaybackView;

/**
 * The playback presenter of a lock's camera: the black panel's playback on the lock's model, whose snapshots and
 * recordings carry the picture's rotation (rotateZ, in degrees).
 */
public class CameraLockPlaybackPresenter extends CameraPlaybackPanelPresenter {

    public CameraLockPlaybackPresenter(Context context, String devId, ICameraPlaybackView view, int playbackDayRange,
                                       int rotateZ) {
        super(context, devId, view, playbackDayRange, true, rotateZ);
    }
}
