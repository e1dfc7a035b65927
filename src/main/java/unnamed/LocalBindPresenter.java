package unnamed;

import android.app.Activity;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.activator.auto.ui.auto.fragment.FreeScanLocalDeviceBindFragment;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;

/**
 * The local bind page's pairing (missing in the first commit; written from its caller,
 * FreeScanLocalDeviceBindFragment, which hands it its host, itself as the view and itself as the
 * page): the device of the host's "key_uuid" is paired as the free-scan bind page pairs it, and the
 * outcome goes back to the host through the page's finishWithResult, the uuid as config_id with
 * whether it was bound.
 */
public class LocalBindPresenter extends DeviceBindPresenter {

    private final FreeScanLocalDeviceBindFragment mPage;

    public LocalBindPresenter(Activity activity, IBindDeviceView view, FreeScanLocalDeviceBindFragment page) {
        super(activity, view, page);
        mPage = page;
    }

    private String uuid() {
        return mActivity.getIntent() == null ? null : mActivity.getIntent().getStringExtra("key_uuid");
    }

    @Override
    protected void onBindStart() {
    }

    @Override
    protected void onBindFailed(String code, String msg) {
        mPage.finishWithResult(uuid(), false);
    }

    @Override
    protected void onBindSucceeded(DeviceBean deviceBean) {
        mPage.finishWithResult(uuid(), true);
    }
}
