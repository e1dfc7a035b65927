package unnamed;

import android.content.Context;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.tuyaconfig.base.view.IConfigDeviceWebViewView;

/**
 * The presenter of the config pages' help page (missing in the first commit; written from its
 * caller, tuyaconfig.base.activity.ConfigDeviceWebViewActivity): it is made with the page and drops
 * its pending work when the page goes (onDestroy).
 */
public class ConfigDeviceWebPresenter extends BasePresenter {

    public ConfigDeviceWebPresenter(Context context, IConfigDeviceWebViewView view) {
        super(context);
    }
}
