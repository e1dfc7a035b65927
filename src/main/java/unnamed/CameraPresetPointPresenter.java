package unnamed;

import android.content.Context;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.ipc.presetpoint.contract.CameraPresetPointContract;
import com.calverex.smart.ipc.presetpoint.model.CameraPresetPointModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The preset point list's presenter: the points are the range of the camera's "ipc_preset_set"
 * data point (its schema), read once the model hears the camera.
 */
public class CameraPresetPointPresenter extends BasePresenter {

    private final CameraPresetPointContract.ICameraPresetPointView view;
    private final CameraPresetPointModel model;

    public CameraPresetPointPresenter(Context context, CameraPresetPointContract.ICameraPresetPointView view, String devId) {
        super(context);
        this.view = view;
        model = new CameraPresetPointModel(context, devId, mHandler);
        model.mMQTTCamera.register();
    }

    /** Shows the camera's preset points; a camera without them shows an empty list. */
    public void start() {
        List<String> points = model.getPresetPoints();
        view.showPresetPoints(points == null ? new ArrayList<>() : points);
    }

    @Override
    public void onDestroy() {
        model.onDestroy();
        super.onDestroy();
    }
}
