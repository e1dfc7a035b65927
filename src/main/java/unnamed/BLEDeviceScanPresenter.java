package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.android.ble.api.BleConfigType;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshClient;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.tuya.sdk.os.TuyaOSTyMesh;
import com.tuya.smart.bleconfig.model.BLEConfigScanner;
import com.tuya.smart.bleconfig.view.IBLEScanView;

import java.util.Collections;
import java.util.List;

/**
 * The presenter of the BLE scan page (missing in the first commit; written from its caller,
 * bleconfig.activity.BLEDeviceScanActivity): its scan runs on the BLE config scanner and hands each
 * pairing device found to the page; a chosen device opens the config step that BleModuleApp names
 * for its config type (single BLE: single_ble_config, BLE + Wi-Fi: wifi_ble_config), with its uuid.
 * A mesh device that the mesh pairing added is handed to the home page's device service.
 */
public class BLEDeviceScanPresenter extends BasePresenter implements BLEConfigScanner.OnScanListener {

    private final Activity activity;
    private final IBLEScanView view;
    private final BLEConfigScanner scanner = new BLEConfigScanner();

    public BLEDeviceScanPresenter(Activity activity, IBLEScanView view) {
        super(activity);
        this.activity = activity;
        this.view = view;
        scanner.setScanListener(this);
    }

    public void startScan() {
        view.operateRadarAni(true);
        scanner.startScan();
    }

    public void stopScan() {
        scanner.stopScan();
    }

    @Override
    public void onDeviceFound(final ScanDeviceBean scanDeviceBean) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                view.addScanDeviceBean(scanDeviceBean);
            }
        });
    }

    @Override
    public void onScanFinished() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                view.operateRadarAni(false);
            }
        });
    }

    public void startConfig(String configType, List<ScanDeviceBean> scanDeviceBeans) {
        if (scanDeviceBeans == null || scanDeviceBeans.isEmpty()) {
            return;
        }
        String route;
        if (BleConfigType.CONFIG_TYPE_SINGLE.getType().equals(configType)) {
            route = "single_ble_config";
        } else if (BleConfigType.CONFIG_TYPE_WIFI.getType().equals(configType)) {
            route = "wifi_ble_config";
        } else {
            return;
        }
        stopScan();
        Bundle bundle = new Bundle();
        bundle.putString("key_uuid", scanDeviceBeans.get(0).getUuid());
        UrlRouter.execute(UrlRouter.makeBuilder(activity, route, bundle));
    }

    public void stopMeshClient() {
        IThingBlueMeshClient client = TuyaOSTyMesh.getTuyaBlueMeshClient();
        if (client != null) {
            client.stopClient();
        }
    }

    public void updateMeshDevice(String devId, boolean refresh) {
        AbsDeviceService devices = MicroServiceManager.getInstance().findService(AbsDeviceService.class.getName());
        if (devices != null) {
            devices.onDevicesAdd(Collections.singletonList(devId), refresh);
        }
    }

    @Override
    public void onDestroy() {
        scanner.stopScan();
        scanner.clearFoundDevices();
        super.onDestroy();
    }
}
