package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;

/**
 * The ONVIF IP type page's presenter (CameraOnvifModeActivity): one check row per value of the camera's
 * "onvif_ip_type" data point (the code names none for the IP type; this code is the presenter's own), showing
 * the value itself, as the code gives the values no labels; a checked row is written.
 */
public class OnvifModePresenter extends EnumDpListPresenter {
    static final String DP_ONVIF_IP_TYPE = "onvif_ip_type";

    public OnvifModePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, DP_ONVIF_IP_TYPE);
    }

    @Override
    protected String[] defaultValues() {
        return new String[0];
    }

    @Override
    protected String label(String value) {
        return value;
    }
}
