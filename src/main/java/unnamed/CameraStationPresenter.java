package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.ISubDevListener;
import com.calverex.smart.sdk.api.IThingGateway;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.ipc.station.contract.CameraStationContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The base station page's presenter: the station's name, its sub-cameras (the homes' devices whose
 * parent is the station), its alert siren ("siren_switch" through the built camera manager, shown as
 * the menu's signal while on) and its online state; a sub-camera's settings open its panel-more page.
 * An NVR or DVR station (product category "nvr" or "dvr") lists its channels with no add tile.
 */
public class CameraStationPresenter extends BasePresenter {
    private final Context context;
    private final String devId;
    private final CameraStationContract.ICameraStationView view;
    private final MqttIPCCameraDeviceManager camera;
    private IThingGateway gateway;
    private final ArrayList<String> subDevIds = new ArrayList<>();

    public CameraStationPresenter(Context context, String devId, CameraStationContract.ICameraStationView view) {
        super(context);
        this.context = context;
        this.devId = devId;
        this.view = view;
        this.camera = new MqttIPCCameraDeviceManager(devId, this, 1, new OnDeviceChangedListener() {
            @Override
            public void onDeviceInfoUpdate() {
                view.updateTitle(getDeviceName());
            }

            @Override
            public void onDeviceStatusChanged(boolean isOnLine) {
                view.setSirenEnabled(isOnLine);
            }

            @Override
            public void onDeviceNetworkStatusChanged(boolean status) {
            }

            @Override
            public void onDeviceRemoved() {
                view.finish();
            }

            @Override
            public void onDeviceDpUpdate(String dps) {
                view.updateAlertSirenState(isOpenAlertSiren());
            }
        });
        camera.init();
    }

    private DeviceBean device() {
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    /** Registers the page for the station's sub-device news (where the device SDK gives a gateway) and lists them. */
    public void init(final String stationId, ISubDevListener listener) {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        gateway = devicePlugin == null ? null : devicePlugin.newGatewayInstance(stationId);
        if (gateway != null) {
            gateway.registerSubDevListener(listener);
        }
        // Answered as the device SDK's list is, once the page has been built.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                requestSubDevices(stationId);
                view.updateAlertSirenState(isOpenAlertSiren());
            }
        });
    }

    public void unregister(String stationId) {
        if (gateway != null) {
            gateway.unRegisterSubDevListener();
            gateway = null;
        }
    }

    public void requestSubDevices(String stationId) {
        List<DeviceBean> subDevices = new ArrayList<>();
        ThingHomeDataManager data = (ThingHomeDataManager) ThingHomeSdk.getDataInstance();
        for (HomeBean home : data.getHomeList()) {
            for (DeviceBean sub : data.getHomeDeviceList(home.getHomeId())) {
                if (stationId != null && stationId.equals(sub.getParentDevId())) {
                    subDevices.add(sub);
                }
            }
        }
        view.showSubDevices(subDevices);
    }

    public String getDeviceName() {
        DeviceBean bean = device();
        return bean == null ? "" : bean.getName();
    }

    public boolean isDeviceOnline() {
        DeviceBean bean = device();
        return bean != null && Boolean.TRUE.equals(bean.getIsOnline());
    }

    /** An NVR or DVR station: its sub-devices are its channels, so the list shows no add tile. */
    public boolean hasSubDevices(String stationId) {
        DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(stationId);
        String category = bean == null || bean.getProductBean() == null ? null : bean.getProductBean().getCategory();
        return TextUtils.equals(category, "nvr") || TextUtils.equals(category, "dvr");
    }

    public boolean isNvrMode() {
        return hasSubDevices(devId);
    }

    public void saveDevIds(List<String> ids) {
        subDevIds.clear();
        subDevIds.addAll(ids);
    }

    /** The multi-screen panel's cloud mode: the code names no cloud storage state for a station, so it is off. */
    public boolean isMultiMode() {
        return false;
    }

    public String getMultiPanelDevId() {
        DeviceBean bean = device();
        return bean == null ? null : bean.getProductId();
    }

    public void openSettings(String subDevId) {
        UrlRouterUtils.gotoCameraPanelMoreActivity(context, subDevId);
    }

    public boolean isSupportAlertSiren() {
        return camera.isSupportAlertSiren();
    }

    public boolean isOpenAlertSiren() {
        return camera.isSupportAlertSiren() && camera.isOpenAlertSiren();
    }

    public void requestAlertSiren(boolean open) {
        camera.requestAlertSiren(open);
    }

    @Override
    public void onDestroy() {
        camera.onDestroy();
        super.onDestroy();
    }
}
