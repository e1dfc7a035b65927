package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;

/** The collision alarm's sensitivity page: the camera's "collision_sensitivity" data point. */
public class CollisionSensitivityPresenter extends SensitivityDpPresenter {

    public CollisionSensitivityPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, CollisionAlertPresenter.DP_SENSITIVITY);
    }
}
