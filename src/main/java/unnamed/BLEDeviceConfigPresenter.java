package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean;
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener;
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.tuya.smart.bleconfig.model.BLEConfigScanner;
import com.tuya.smart.bleconfig.view.IBLEConfigView;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter of the BLE search page (missing in the first commit; written from its caller,
 * bleconfig's BLEDeviceConfigActivity, route bleConfig): its search runs on the BLE config scanner
 * with the radar on and lists each device found; a device the user adds is paired as a single BLE
 * device in the current home through the activator core kit while the page shows its loading; a
 * paired device ends the page with its id ("devId"), a failure shows its message.
 */
public class BLEDeviceConfigPresenter extends BasePresenter implements BLEConfigScanner.OnScanListener {

    private final Activity mActivity;
    private final IBLEConfigView mView;
    private final BLEConfigScanner mScanner = new BLEConfigScanner();
    private final List<ScanDeviceBean> mFound = new ArrayList<>();
    private IThingActiveManager mActiveManager;

    public BLEDeviceConfigPresenter(Activity activity, IBLEConfigView view) {
        super(activity);
        mActivity = activity;
        mView = view;
        mScanner.setScanListener(this);
    }

    public void startScan() {
        mFound.clear();
        mView.updateList(mFound);
        mView.operateRadarAni(true);
        mScanner.startScan();
    }

    @Override
    public void onDeviceFound(final ScanDeviceBean scanDeviceBean) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mFound.add(scanDeviceBean);
                mView.updateList(new ArrayList<>(mFound));
            }
        });
    }

    @Override
    public void onScanFinished() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.operateRadarAni(false);
            }
        });
    }

    public void connectDevice(ScanDeviceBean device) {
        mScanner.stopScan();
        mView.operateRadarAni(false);
        mView.loadStart();
        ThingDeviceActiveBuilder builder = new ThingDeviceActiveBuilder()
                .setActiveModel(ThingDeviceActiveModeEnum.SINGLE_BLE)
                .setContext(mActivity)
                .setUuid(device.getUuid())
                .setMac(device.getMac())
                .setProductId(device.getProductId())
                .setHomeId(SDKOperateManager.a.getCurrentHomeId())
                .setTimeOut(120)
                .setListener(new IThingDeviceActiveListener() {
                    @Override
                    public void onActiveError(ThingDeviceActiveErrorBean errorBean) {
                        mView.loadFinish();
                        ThingToast.show(mActivity, errorBean.getErrMsg(), 1);
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean deviceBean) {
                        mView.loadFinish();
                        mActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("devId", deviceBean.getDevId()));
                        mActivity.finish();
                    }
                });
        mActiveManager = ThingActivatorCoreKit.INSTANCE.getActiveManager().createActiveManager();
        mActiveManager.startActive(builder);
    }

    @Override
    public void onDestroy() {
        mScanner.stopScan();
        mScanner.clearFoundDevices();
        if (mActiveManager != null) {
            mActiveManager.stopActive();
        }
        super.onDestroy();
    }
}
