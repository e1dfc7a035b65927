package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshClient;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.utils.ToastUtil;
import com.tuya.smart.config.mesh.view.IAddMeshDeviceView;
import com.tuya.smart.deviceconfig.base.bean.MeshUiBean;

import java.util.ArrayList;

/**
 * The mesh add page's presenter (`config.mesh.AddMeshDeviceActivity`; no file held it): the devices
 * found by the mesh scan are joined to the current home's Bluetooth mesh over the phone's mesh link.
 * The page starts it once the home has a mesh ({@link #getGatewayId}); it searches for the devices
 * until {@link #SEARCH_TIMEOUT_MS}, then shows the joined ones, or the failure when none answered,
 * and counts the rest as failed. Stopping or completing leaves the page with the joined devices as
 * its result ("mesh_success_device", the JSON the page reads back under request 812).
 */
public class AddMeshDevicePresenter {

    public static final long SEARCH_TIMEOUT_MS = 60_000L;

    protected final Context context;
    protected final IAddMeshDeviceView view;
    protected final ArrayList<SearchDeviceBean> foundDevices;
    protected final int configType;
    protected final BlueMeshBean meshBean;
    protected final ArrayList<MeshUiBean> addedDevices = new ArrayList<>();
    protected final ArrayList<SearchDeviceBean> failedDevices = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    private String ssid;
    private String password;
    private String token;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            endSearch();
        }
    };

    public AddMeshDevicePresenter(Context context, IAddMeshDeviceView view, ArrayList<SearchDeviceBean> foundDevices, int configType) {
        this.context = context;
        this.view = view;
        this.foundDevices = foundDevices == null ? new ArrayList<SearchDeviceBean>() : foundDevices;
        this.configType = configType;
        this.meshBean = currentMesh();
    }

    /** The first mesh of the current home, or null when it has none. */
    protected BlueMeshBean currentMesh() {
        HomeBean home = ThingHomeSdk.getDataInstance().getHomeBean(FamilyManagerUtils.getCurrentHomeId());
        if (home == null || home.getMeshList() == null || home.getMeshList().isEmpty()) {
            return null;
        }
        return home.getMeshList().get(0);
    }

    /** The mesh that the devices join; empty when the home has none. */
    public String getGatewayId() {
        return meshBean == null ? "" : meshBean.getMeshId();
    }

    /** Type 1: the found devices are joined directly over Bluetooth. */
    public void startScan() {
        start();
    }

    /** Type 2: a mesh gateway is found over Bluetooth the same way before it gets its network. */
    public void startGatewayConfig() {
        start();
    }

    public void startConfig() {
        start();
    }

    private void start() {
        running = true;
        addedDevices.clear();
        failedDevices.clear();
        startSearch();
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, SEARCH_TIMEOUT_MS);
    }

    protected void startSearch() {
        IThingBlueMeshClient client = ThingHomeSdk.getTuyaBlueMeshClient();
        if (client != null) {
            client.initMesh(getGatewayId(), false);
            client.startSearch();
        }
    }

    protected void stopSearch() {
        IThingBlueMeshClient client = ThingHomeSdk.getTuyaBlueMeshClient();
        if (client != null) {
            client.stopSearch();
        }
    }

    /** Ends the search: each found device that did not join counts as failed. */
    private void endSearch() {
        running = false;
        handler.removeCallbacks(timeout);
        stopSearch();
        failedDevices.clear();
        for (SearchDeviceBean device : foundDevices) {
            if (!isAdded(device)) {
                failedDevices.add(device);
            }
        }
        if (addedDevices.isEmpty()) {
            view.showSubDevices(new ArrayList<com.calverex.smart.sdk.bean.DeviceBean>());
        } else {
            view.showMeshDevices(addedDevices);
        }
    }

    private boolean isAdded(SearchDeviceBean device) {
        for (MeshUiBean added : addedDevices) {
            if (TextUtils.equals(added.getNodeId(), String.valueOf(device.getMeshAddress()))) {
                return true;
            }
        }
        return false;
    }

    public int getAddedDeviceCount() {
        return addedDevices.size();
    }

    public int getFailedDeviceCount() {
        return failedDevices.size();
    }

    /** Stops the search and leaves the page; the joined devices go back as the result. */
    public void stopConfig() {
        running = false;
        handler.removeCallbacks(timeout);
        stopSearch();
        view.openIntent(resultIntent(), !addedDevices.isEmpty());
    }

    public void completeConfig() {
        view.openIntent(resultIntent(), true);
    }

    private Intent resultIntent() {
        Intent intent = new Intent();
        intent.putExtra("mesh_success_device", JSON.toJSONString(addedDevices));
        return intent;
    }

    public void showConfigFailTip(String message) {
        view.showDeviceInfo(new MessageTipEvent(message, "", "", true));
    }

    /** The fail tip: confirm finishes with the devices that joined, cancel only closes it. */
    public void onTipButtonClick(MessageTipEvent event, boolean confirm) {
        view.dismissDialog();
        if (confirm) {
            completeConfig();
        }
    }

    /** Devices that joined elsewhere (request 812) are shown as this page's result. */
    public void setSuccessDevices(ArrayList<MeshUiBean> devices) {
        addedDevices.clear();
        if (devices != null) {
            addedDevices.addAll(devices);
        }
        view.showMeshDevices(addedDevices);
    }

    /** The network for a mesh gateway (request 811). */
    public void onScanResult(String ssid, String password, String token) {
        this.ssid = ssid;
        this.password = password;
        this.token = token;
    }

    /** Renames a joined device through the cloud, with the name typed in a dialog. */
    public void renameDevice(final MeshUiBean device) {
        final EditText input = new EditText(context);
        input.setText(device.getDeviceName());
        new AlertDialog.Builder(context)
                .setView(input)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ty_confirm, (dialog, which) -> {
                    final String name = input.getText().toString().trim();
                    IThingDevice thingDevice = ThingHomeSdk.newDeviceInstance(device.getDeviceId());
                    if (TextUtils.isEmpty(name) || thingDevice == null) {
                        return;
                    }
                    thingDevice.renameDevice(name, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            // ToastUtil skips a null or empty message, which a bare Toast.show() refuses.
                            handler.post(() -> ToastUtil.showToast(context, error));
                        }

                        @Override
                        public void onSuccess() {
                            device.setDeviceName(name);
                            view.showMeshDevices(addedDevices);
                        }
                    });
                })
                .show();
    }

    public boolean isRunning() {
        return running;
    }

    public void onDestroy() {
        handler.removeCallbacks(timeout);
        if (running) {
            stopSearch();
        }
        running = false;
    }
}
