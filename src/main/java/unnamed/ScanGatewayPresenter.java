package unnamed;

import android.content.Context;

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey;
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder;
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback;
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.activator.ui.body.ui.contract.view.IScanGateway;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The gateway scan page's presenter (missing in the first commit; written from its caller, the older
 * activator's ScanGatewayActivity): while the page is open it runs the activator core kit's scan for
 * the gateways of the local network (LOCAL_GATEWAY), and each gateway found, while the page is in
 * front, posts the gateways found so far on the event bus (ScanGatewayData, which the gateway list
 * page hears). The page's end stops the scan.
 */
public class ScanGatewayPresenter extends BasePresenter {
    /** How long one gateway scan runs (chosen here: the first commit names no value). */
    private static final long SCAN_TIMEOUT = 120000L;

    private final IScanGateway view;
    private final List<ThingActivatorScanDeviceBean> gateways = new ArrayList<>();
    private ThingActivatorScanKey scanKey;

    public ScanGatewayPresenter(Context context, IScanGateway view) {
        super(context);
        this.view = view;
        scanKey = ThingActivatorCoreKit.INSTANCE.getScanDeviceManager().startScan(new ThingActivatorScanBuilder()
                .setScanTypeList(Collections.singletonList(ThingActivatorScanType.LOCAL_GATEWAY))
                .setMillisTimeout(SCAN_TIMEOUT), new ThingActivatorScanCallback() {
                    @Override
                    public void scanFinish() {
                    }

                    @Override
                    public void deviceUpdate(ThingActivatorScanDeviceBean updateInfo) {
                    }

                    @Override
                    public void deviceStepUpdate(ThingActivatorScanDeviceBean step) {
                    }

                    @Override
                    public void deviceFound(ThingActivatorScanDeviceBean scanBean) {
                        gateways.add(scanBean);
                        if (ScanGatewayPresenter.this.view.isGatewayFound()) {
                            ThingSdk.getEventBus().post(new ScanGatewayData(new ArrayList<>(gateways)));
                        }
                    }

                    @Override
                    public void scanFailure(ThingActivatorScanFailureBean scanFailureBean) {
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scanKey != null) {
            ThingActivatorCoreKit.INSTANCE.getScanDeviceManager().stopScan(scanKey);
            scanKey = null;
        }
    }
}
