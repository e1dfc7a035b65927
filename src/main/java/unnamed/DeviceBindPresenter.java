package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean;
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener;
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.sdk.ble.core.bean.BLEScanDevBean;
import com.tuya.sdk.ble.core.manager.DeviceScanCache;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;

/**
 * The bind progress of one BLE device (missing in the first commit; written from its callers, the
 * bind fragments of bleconfig and bluemesh, which hand it their host, themselves as the view and
 * themselves as the fragment): the device named by the host's "key_uuid" is paired in the current
 * home through the activator core kit, as the scan found it (a BLE + Wi-Fi device in that mode, with
 * its MAC and product; else a single BLE device); the view shows the device found, bound and done, and the end
 * of the pairing goes on the event bus as a {@link ConfigProcessResultEvent} for the host to hear.
 * Subclasses say what a start, a failure and a success add.
 */
public abstract class DeviceBindPresenter extends BasePresenter {

    /** Seconds the pairing may take, as long as the config page waits. */
    static final long CONFIG_TIMEOUT = 120;

    protected final Activity mActivity;
    protected final IBindDeviceView mView;
    private final Fragment mFragment;
    private IThingActiveManager mActiveManager;
    private String mUuid;

    public DeviceBindPresenter(Activity activity, IBindDeviceView view, Fragment fragment) {
        super(activity);
        mActivity = activity;
        mView = view;
        mFragment = fragment;
    }

    public void start() {
        mUuid = mActivity.getIntent() == null ? null : mActivity.getIntent().getStringExtra("key_uuid");
        onBindStart();
        mView.showProgressAnimation();
        BLEScanDevBean found = findScanned(mUuid);
        ThingDeviceActiveBuilder builder = new ThingDeviceActiveBuilder()
                .setActiveModel(found != null && found.category == BLEScanDevBean.TYPE_WIFI
                        ? ThingDeviceActiveModeEnum.BLE_WIFI : ThingDeviceActiveModeEnum.SINGLE_BLE)
                .setContext(mActivity)
                .setUuid(mUuid)
                .setMac(found == null ? null : found.mac)
                .setProductId(found == null ? null : found.productId)
                .setHomeId(SDKOperateManager.a.getCurrentHomeId())
                .setTimeOut(CONFIG_TIMEOUT)
                .setListener(new IThingDeviceActiveListener() {
                    @Override
                    public void onDeviceFind(String devId) {
                        if (mFragment.isAdded()) {
                            mView.showDeviceFindTip(devId);
                        }
                    }

                    @Override
                    public void onActiveError(ThingDeviceActiveErrorBean errorBean) {
                        onBindFailed(errorBean.getErrCode(), errorBean.getErrMsg());
                        post(ConfigProcessResultEvent.ResultCode.FAILURE, null, null, errorBean.getErrMsg());
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean deviceBean) {
                        if (mFragment.isAdded()) {
                            mView.showBindDeviceSuccessTip();
                            mView.showSuccessView();
                        }
                        post(ConfigProcessResultEvent.ResultCode.SUCCESS, deviceBean.getDevId(), deviceBean.getName(), null);
                        onBindSucceeded(deviceBean);
                    }
                });
        mActiveManager = ThingActivatorCoreKit.INSTANCE.getActiveManager().createActiveManager();
        mActiveManager.startActive(builder);
    }

    private static BLEScanDevBean findScanned(String uuid) {
        synchronized (DeviceScanCache.INSTANCE.mUnbindDeviceList) {
            for (BLEScanDevBean bean : DeviceScanCache.INSTANCE.mUnbindDeviceList) {
                if (bean.devUuId != null && bean.devUuId.equals(uuid)) {
                    return bean;
                }
            }
        }
        return null;
    }

    private void post(ConfigProcessResultEvent.ResultCode result, String devId, String name, String msg) {
        ThingSdk.getEventBus().post(new ConfigProcessResultEvent(result, mUuid, devId, name, msg));
    }

    /** Stops the pairing and leaves the page (the user closed it). */
    public void cancel() {
        stop();
        finishHostActivity();
    }

    private void stop() {
        if (mActiveManager != null) {
            mActiveManager.stopActive();
            mActiveManager = null;
        }
    }

    public void finishHostActivity() {
        mActivity.finish();
    }

    protected abstract void onBindStart();

    protected abstract void onBindFailed(String code, String msg);

    /** What a subclass adds once the device is bound (the local bind page hands the result back). */
    protected void onBindSucceeded(DeviceBean deviceBean) {
    }

    @Override
    public void onDestroy() {
        stop();
        super.onDestroy();
    }
}
