/*
 * Presents the doorbell-ring screen, pairing a view with a CameraDoorBellRingModel that posts to
 * this presenter's handler. The constructor reads ring status at once. User actions show loading
 * and then call the model. Every handler message hides loading first. Then, by code, it rereads
 * status, refreshes the list, removes the ring, or applies a chosen sound or the model's volume.
 */
package com.tuya.smart.camera.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingMode;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingSoundsMode;
import com.tuya.smart.camera.model.CameraDoorBellRingModel;
import com.tuya.smart.camera.model.ICameraDoorBellRingModel;
import com.tuya.smart.camera.view.ICameraDoorBellRingView;

public class CameraDoorBellRingPresenter extends BasePresenter {

    private ICameraDoorBellRingView mView;
    private ICameraDoorBellRingModel mModel;

    public CameraDoorBellRingPresenter(Context context, String devId, ICameraDoorBellRingView view) {
        super(context);
        mView = view;
        mModel = new CameraDoorBellRingModel(context, devId, mHandler);
        getRingStatus();
    }


    private void getRingStatus() {
        // Mode 1 shows the settings list and the matched view, and mode 0 shows the unmatched
        // view. Any other value leaves the screen as it was, with loading hidden.
        int mode = mModel.getRingExistStatus();
        mView.hideLoading();
        if (1 == mode) {
            mView.updateSettingList(mModel.getListShowData());
            mView.showMatchRingView();
        } else if (0 == mode) {
            mView.showNoMatchRingView();
        }
    }

    public void addRing() {
        mView.showLoading();
        mModel.addRing(DoorBellRingMode.MATCH);
    }

    public void removeRing() {
        mView.showLoading();
        mModel.removeRing(DoorBellRingMode.REMOVE);
    }

    public void onClicked(String id) {
        mModel.onOperateClick(id);
    }

    public void onChecked(String id, boolean check) {
        mView.showLoading();
        mModel.onOperateCheck(id, check);
    }

    public void onProgressChanged(String id, int progress) {
        mView.showLoading();
        mModel.onOpreateProgressChanged(id, progress);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Loading is hidden for every message, known or not. super.handleMessage always runs
        // afterwards, and its result is returned.
        mView.hideLoading();
        switch (msg.what) {
            case 10001:
                getRingStatus();
                break;
            case 10002:
            case 10003:
                mView.updateSettingList(mModel.getListShowData());
                break;
            case 10004:
                // Code 10004 leads to removeRing, which shows loading again until a later message
                // hides it.
                removeRing();
                break;
            case 10005:
                handleSoundsSelect(msg);
                break;
            case 10006:
                handleRingVolume(msg);
                break;
            default:
                break;

        }
        return super.handleMessage(msg);
    }

    private void handleRingVolume(Message msg) {
        // The volume sent comes from the model's stored progress, not from the message.
        mModel.controlRingVolume(mModel.getVolumeProgress());
    }

    private void handleSoundsSelect(Message msg) {
        // The strings "1" to "4" pick RING_1 to RING_4. The literal is on the left of equals, so a
        // null obj or another value such as "5" does nothing. A non-String obj would fail the
        // cast.
        String ringId = (String) msg.obj;
        if ("1".equals(ringId)) {
            mModel.choiceRingSongs(DoorBellRingSoundsMode.RING_1);
        } else if ("2".equals(ringId)) {
            mModel.choiceRingSongs(DoorBellRingSoundsMode.RING_2);
        } else if ("3".equals(ringId)) {
            mModel.choiceRingSongs(DoorBellRingSoundsMode.RING_3);
        } else if ("4".equals(ringId)) {
            mModel.choiceRingSongs(DoorBellRingSoundsMode.RING_4);
        }

    }
}
