package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;

/** The parking mode's collision event sensitivity page: the camera's "parking_sensitivity" data point. */
public class ParkingSensitivePresenter extends SensitivityDpPresenter {

    public ParkingSensitivePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, ParkingModePresenter.DP_SENSITIVITY);
    }
}
