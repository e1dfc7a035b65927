package unnamed;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingMode;
import com.tuya.smart.camera.model.CameraDoorBellRingModel;
import com.tuya.smart.ipc.panelmore.view.ICameraDoorBellRingView;

/**
 * The doorbell ring pairing page's presenter (CameraMatchDoorBellRingActivity), over the built doorbell
 * ring model: a doorbell with a ring paired (its ring status 1) needs no pairing (onRingStart), else the
 * page offers the match button (onRingStop); matching asks the doorbell to pair its ring, and the status it
 * then reports is read again.
 */
public class DoorBellRingPresenter extends BasePresenter {
    private static final int MSG_RING_EXIST_STATUS = 10001;

    private final ICameraDoorBellRingView view;
    private final CameraDoorBellRingModel model;

    public DoorBellRingPresenter(Context context, String devId, ICameraDoorBellRingView view) {
        super(context);
        this.view = view;
        this.model = new CameraDoorBellRingModel(context, devId, mHandler);
        ringStatus();
    }

    private void ringStatus() {
        int status;
        try {
            status = model.getRingExistStatus();
        } catch (RuntimeException e) {
            status = -1; // the doorbell reported no status
        }
        view.hideLoading();
        if (status == 1) {
            view.onRingStart();
        } else {
            view.onRingStop();
        }
    }

    public void matchRing() {
        view.showLoading();
        model.addRing(DoorBellRingMode.MATCH);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_RING_EXIST_STATUS) {
            ringStatus();
        }
        return super.handleMessage(msg);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    @Override
    public void onDestroy() {
        model.onDestroy();
        super.onDestroy();
    }
}
