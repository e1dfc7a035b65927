package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;

/**
 * The bind progress of a mesh gateway found by a scan (missing in the first commit; written from its
 * caller, bluemesh's MeshGwBindDeviceDialogFragment, which hands it its host, itself as the view and
 * itself as the fragment): the pairing of {@link DeviceBindPresenter}, whose end goes on the event bus
 * for the host; the host is left only while the fragment is still on it.
 */
public class MeshBindPresenter extends DeviceBindPresenter {

    private static final String TAG = "MeshBindPresenter";

    private final Fragment mFragment;

    public MeshBindPresenter(Activity activity, IBindDeviceView view, Fragment fragment) {
        super(activity, view, fragment);
        mFragment = fragment;
    }

    @Override
    public void finishHostActivity() {
        if (mFragment.isAdded() && mFragment.getActivity() != null) {
            mFragment.getActivity().finish();
        }
    }

    @Override
    protected void onBindStart() {
        L.d(TAG, "bind start");
    }

    @Override
    protected void onBindFailed(String code, String msg) {
        L.d(TAG, "bind failed " + code + " " + msg);
    }
}
