/*
 * Playback model for a lock camera that passes a rotation index to the player when taking
 * snapshots and local MP4 recordings; everything else comes from NewUICameraPlaybackPanelModel.
 * The constructor converts the rotation in degrees to an index once. Both overrides post handler
 * codes: 2017 for snapshots, and 2019 or 2018 for the start or failure of a recording.
 */
package com.tuya.smart.camera.blackpanel.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;

import com.calverex.stencil.utils.MessageUtil;

/**
 * description: 门锁相机回放 model，截图与录像时带上旋转角度
 */
public class LockNewUICameraPlaybackModel extends NewUICameraPlaybackPanelModel {

    /**
     * Quarter-turn index from 0 to 3, set once in the constructor and reused by both overrides.
     */
    private int rotateInt = 0;

    public LockNewUICameraPlaybackModel(Context context, SafeHandler handler, String id, int rotate) {
        super(context, handler, id);
        rotateInt = getRotateValue(rotate);
    }

    @Override
    public void snapShoot(String path) {
        // Posts 2017 with 0 and the returned data on success, or 2017 with 1 on failure.
        mFenriRaCamera.snapshot(path, mContext, mode(), rotateInt, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendMessage(MessageUtil.getMessage(2017, 0, data));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2017, 1));
            }
        });
    }

    @Override
    public void startVideoRecord(String path, String recordFileNameInfo) {
        // The first argument is handed to the player as the output path. isRecording is updated
        // before 2019 or 2018 is posted, so a handler reading it sees the new state.
        mFenriRaCamera.startRecordLocalMp4(path, mContext, rotateInt, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int i, int i1, String s) {
                isRecording = true;
                mHandler.sendEmptyMessage(2019);
            }

            @Override
            public void onFailure(int i, int i1, int i2) {
                isRecording = false;
                mHandler.sendEmptyMessage(2018);
            }
        });
    }

    /**
     * Maps degrees to quarter turns: 90 gives 1, 180 gives 2 and 270 gives 3. Any other value, for
     * example 45 or -90, falls back to 0.
     */
    public int getRotateValue(int cameraRotateValue) {
        int initialOrientation = 0;
        switch (cameraRotateValue) {
            case 0:
                initialOrientation = 0;
                break;
            case 90:
                initialOrientation = 1;
                break;
            case 180:
                initialOrientation = 2;
                break;
            case 270:
                initialOrientation = 3;
                break;
            default:
                break;
        }
        return initialOrientation;
    }

}
