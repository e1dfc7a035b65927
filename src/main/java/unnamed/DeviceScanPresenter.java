package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.home.entrance.ThingConfigManagerImpl;
import com.calverex.smart.activator.ui.kit.eventbus.sender.ThingConfigEventSender;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.activator.ui.body.ui.contract.view.IDeviceScanView;

/**
 * The presenter of the code scan tip page of GPRS, NB-IoT and Bluetooth QR code devices (missing in
 * the first commit, written from its caller, DeviceMobileScanTipFragment). Its scan opens the code
 * scan (route "scan") with the page's kind of device as the scan's source, so that the scan entrance
 * hands the code's device back as a pairing-mode event instead of pairing it; that event (also what
 * the route scan_gprs_dev_config posts) gives the page its device's id. A typed GPRS or Bluetooth
 * code is the device's id; a typed NB-IoT code is read by the cloud, which pairs its device.
 */
public class DeviceScanPresenter extends BasePresenter {

    private final Activity activity;
    private final IDeviceScanView view;

    public DeviceScanPresenter(Activity activity, IDeviceScanView view) {
        super(activity);
        this.activity = activity;
        this.view = view;
        ThingSdk.getEventBus().register(this);
    }

    public void startScan(String devTypeName) {
        Bundle bundle = new Bundle();
        bundle.putString("source", devTypeName);
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "scan", bundle));
    }

    public void parseGprsCode(String code) {
        handOn(code);
    }

    public void parseNbCode(String code) {
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(code.trim())) {
            view.showScanTip();
            return;
        }
        ThingConfigManagerImpl.getInstance().fetchScanAction(activity, code.trim());
    }

    public void parseBtQrCode(String code) {
        handOn(code);
    }

    private void handOn(String code) {
        String id = code == null ? "" : code.trim();
        if (id.isEmpty()) {
            view.showScanTip();
            return;
        }
        view.onScanResult(id);
    }

    /** A scanned code's device, for a page of one of the three kinds. */
    public void onEventMainThread(ThingConfigEventSender.ConfigModeEvent event) {
        int mode = event.getMode();
        if (mode != ConfigModeEnum.GPRS.getType() && mode != ConfigModeEnum.NB.getType()
                && mode != ConfigModeEnum.BT_QRCODE.getType()) {
            return;
        }
        if (!TextUtils.isEmpty(event.getId())) {
            view.onScanResult(event.getId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ThingSdk.getEventBus().isRegistered(this)) {
            ThingSdk.getEventBus().unregister(this);
        }
    }
}
