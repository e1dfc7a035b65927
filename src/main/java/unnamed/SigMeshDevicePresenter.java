package unnamed;

import android.app.Activity;

import com.calverex.smart.interior.device.bean.CommunicationEnum;

/** The React Native panel's presenter of a SIG mesh device: reached locally over its SIG mesh link. */
public class SigMeshDevicePresenter extends BlueMeshDevicePresenter {

    public SigMeshDevicePresenter(Activity activity, String devId) {
        super(activity, devId);
    }

    @Override
    protected CommunicationEnum meshLink() {
        return CommunicationEnum.SIGMESH;
    }
}
