package unnamed;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;
import com.calverex.smart.camera.whitepanel.model.CameraChimeModel;
import com.tuya.smart.camera.whitepanel.view.ISelectedBellTypeView;

/**
 * The white panel's chime type page's presenter (CameraSelectBellTypeActivity), over the chime model:
 * a chosen type is kept (message 102) and shows the finish button; the run time row shows for the
 * digital chime when the camera has it, and steps between the data point's bounds (message 101);
 * finishing writes the type (and the digital chime's run time) and closes the page.
 */
public class BellTypePresenter extends BasePresenter {
    private final ISelectedBellTypeView view;
    private CameraChimeModel model;

    public BellTypePresenter(Context context, String devId, ISelectedBellTypeView view) {
        super(context);
        this.view = view;
        this.model = new CameraChimeModel(context, mHandler, devId);
        // The camera's data points are heard from here on (the chime's support and values are read from them).
        model.mMQTTCamera.register();
    }

    public void initData() {
        model.init();
        view.setChimeEnabled(false);
        view.setLoadingState(false);
        showRunTime();
    }

    public void setChimeType(ChimeMode mode) {
        model.setMode(mode);
        view.setLoadingState(mode == ChimeMode.DIGITAL && model.isVolumeSupported());
    }

    public void increaseRunTime() {
        if (model.getVolume() < model.getMaxVolume()) {
            model.setVolume(model.getVolume() + 1);
        }
    }

    public void decreaseRunTime() {
        if (model.getVolume() > model.getMinVolume()) {
            model.setVolume(model.getVolume() - 1);
        }
    }

    public void submitSettings() {
        model.applyChime();
        view.finishSelection();
    }

    private void showRunTime() {
        int value = model.getVolume();
        view.setBellType(value);
        view.setSelectAll(value > model.getMinVolume());
        view.setSilentMode(value < model.getMaxVolume());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                showRunTime();
                return true;
            case 102:
                view.setChimeEnabled(true);
                return true;
            default:
                return super.handleMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        if (model != null) {
            model.onDestroy();
            model = null;
        }
        super.onDestroy();
    }
}
