package unnamed;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.stencil.utils.ActivityUtils;

/**
 * The older camera pages' base (the camera's Wi-Fi switch pages): the built camera page base, whose device id,
 * toolbar and loading view they use, with {@link #exit()}, which leaves the page.
 */
public abstract class CameraBaseActivity extends BaseCameraActivity {

    /** Leaves this page. */
    public void exit() {
        ActivityUtils.finishActivity(this);
    }
}
