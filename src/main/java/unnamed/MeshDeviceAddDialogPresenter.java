/*
 * Drives the mesh add dialog from a list of found mesh devices. The constructor turns each device
 * into a row keyed by its MAC. startConfig starts the Bluetooth mesh search on the current home's
 * first mesh and arms a main-thread timeout. finish then stops the search and marks each row added
 * or retryable by whether its MAC is in addedMacs. The state field links the calls: complete()
 * ends a running search, and otherwise returns the added devices' ids through the view.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshClient;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ToastUtil;
import com.tuya.smart.config.mesh.adapter.MeshNewAddDeviceAdapter;
import com.tuya.smart.config.mesh.bean.MeshAddDeviceBean;
import com.tuya.smart.config.mesh.view.IAddMeshDeviceDialogView;

import java.util.ArrayList;
import java.util.List;

/**
 * The mesh add dialog's presenter (`config.mesh.AddMeshDialogActivity`; no file held it): each found
 * device is listed in progress while the current home's mesh searches for it; at
 * {@link AddMeshDevicePresenter#SEARCH_TIMEOUT_MS} the ones that did not join may be retried. A
 * second opening (type 1) brings the devices already shown, the joined ones counted as added.
 */
public class MeshDeviceAddDialogPresenter {

    /**
     * The state stays IDLE only until startConfig runs or the six-argument constructor sets
     * FINISHED.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_FINISHED = 2;

    protected final Context context;
    protected final IAddMeshDeviceDialogView view;
    protected final ArrayList<SearchDeviceBean> devices;
    protected final ArrayList<DeviceBean> addedDevs = new ArrayList<>();
    /**
     * Rows whose id is in this list count as joined: startConfig leaves them alone and finish
     * marks them as successes.
     */
    private final ArrayList<String> addedMacs = new ArrayList<>();
    private ArrayList<MeshAddDeviceBean> showDevices = new ArrayList<>();
    /**
     * The handler is bound to the main looper, so the timeout calls finish on the UI thread, where
     * the view is updated.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String meshId;
    private int state = STATE_IDLE;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    public MeshDeviceAddDialogPresenter(Context context, IAddMeshDeviceDialogView view, ArrayList<SearchDeviceBean> devices) {
        this.context = context;
        this.view = view;
        // A null list becomes empty, so there are no rows and the tip reports "0" found.
        this.devices = devices == null ? new ArrayList<SearchDeviceBean>() : devices;
        // The mesh id is fixed at construction. If the current home has no mesh it is "", and then
        // retry does nothing.
        this.meshId = currentMeshId();
        for (SearchDeviceBean device : this.devices) {
            MeshAddDeviceBean bean = new MeshAddDeviceBean();
            bean.setId(device.getMacAdress());
            bean.setName(device.getMeshName());
            bean.setData(JSON.toJSONString(device));
            bean.setStatus(MeshNewAddDeviceAdapter.STATUS_PROGRESS);
            showDevices.add(bean);
        }
    }

    /**
     * existDevs and addedMacs must be non-null, because addAll on null throws.
     */
    public MeshDeviceAddDialogPresenter(Context context, IAddMeshDeviceDialogView view, ArrayList<SearchDeviceBean> devices,
                                        ArrayList<DeviceBean> existDevs, ArrayList<String> existDevMacs, ArrayList<String> addedMacs) {
        this(context, view, devices);
        this.addedDevs.addAll(existDevs);
        this.addedMacs.addAll(addedMacs);
        // Because the state starts as FINISHED, the first complete() closes the dialog at once
        // instead of stopping a search.
        state = STATE_FINISHED;
    }

    protected String currentMeshId() {
        HomeBean home = ThingHomeSdk.getDataInstance().getHomeBean(FamilyManagerUtils.getCurrentHomeId());
        if (home == null || home.getMeshList() == null || home.getMeshList().isEmpty()) {
            return "";
        }
        return home.getMeshList().get(0).getMeshId();
    }

    public String getMeshId() {
        return meshId;
    }

    public int getState() {
        return state;
    }

    public void setShowDevices(ArrayList<MeshAddDeviceBean> showDevices) {
        this.showDevices = showDevices;
    }

    /**
     * Only rows not already joined are reset to progress. For example, with addedMacs ["A"], row A
     * keeps its status and row B goes back to progress.
     */
    public void startConfig() {
        state = STATE_RUNNING;
        for (MeshAddDeviceBean bean : showDevices) {
            if (!addedMacs.contains(bean.getId())) {
                bean.setStatus(MeshNewAddDeviceAdapter.STATUS_PROGRESS);
            }
        }
        view.setButtonEnabled(true);
        view.showAddedDevices(showDevices, tip());
        startSearch();
        // Removing the old timeout first means a retry during a search restarts the timer instead
        // of leaving two pending timeouts.
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, AddMeshDevicePresenter.SEARCH_TIMEOUT_MS);
    }

    protected void startSearch() {
        IThingBlueMeshClient client = ThingHomeSdk.getTuyaBlueMeshClient();
        if (client != null) {
            client.initMesh(meshId, false);
            client.startSearch();
        }
    }

    protected void stopSearch() {
        IThingBlueMeshClient client = ThingHomeSdk.getTuyaBlueMeshClient();
        if (client != null) {
            client.stopSearch();
        }
    }

    /** The devices that did not join may be retried; the others show as added. */
    private void finish() {
        // Clearing the timeout here stops finish from running a second time when complete() ended
        // the search early.
        handler.removeCallbacks(timeout);
        stopSearch();
        state = STATE_FINISHED;
        for (MeshAddDeviceBean bean : showDevices) {
            // Example: with addedMacs ["A"], row A becomes STATUS_SUCCESS and row B becomes
            // STATUS_FAIL_RETRY.
            bean.setStatus(addedMacs.contains(bean.getId()) ? MeshNewAddDeviceAdapter.STATUS_SUCCESS
                    : MeshNewAddDeviceAdapter.STATUS_FAIL_RETRY);
        }
        view.setButtonEnabled(false);
        view.showAddedDevices(showDevices, tip());
    }

    private String tip() {
        // The format takes the found count and the added count as strings. For example, 3 devices
        // with 1 in addedDevs gives "3" and "1".
        return ResourceStringUtils.format(context, R.string.ty_mesh_ble_add_complete,
                String.valueOf(devices.size()), String.valueOf(addedDevs.size()));
    }

    /** Stops a running search; once finished, closes with the joined devices' ids. */
    public void complete() {
        // The first call on a running search only finishes it. A later call, once finished, sends
        // the result.
        if (state == STATE_RUNNING) {
            finish();
            return;
        }
        List<String> ids = new ArrayList<>();
        for (DeviceBean dev : addedDevs) {
            ids.add(dev.getDevId());
        }
        Intent intent = new Intent();
        // The ids go out as a JSON array, such as ["id1"]. The second argument is true only when
        // at least one device was added.
        intent.putExtra("mesh_success_device", JSON.toJSONString(ids));
        view.openIntent(intent, !ids.isEmpty());
    }

    public void retry(MeshAddDeviceBean bean) {
        // Without a mesh there is nothing to search.
        if (TextUtils.isEmpty(meshId)) {
            return;
        }
        bean.setStatus(MeshNewAddDeviceAdapter.STATUS_PROGRESS);
        // startConfig restarts the search for every row that has not joined, not only for this
        // bean.
        startConfig();
    }

    public void showFailTip() {
        ToastUtil.showToast(context, context.getString(R.string.ty_mesh_ble_add_failure));
    }

    public void onDestroy() {
        handler.removeCallbacks(timeout);
        // The search is stopped only while one is running. The timeout is removed in every state,
        // so it cannot fire after the view is gone.
        if (state == STATE_RUNNING) {
            stopSearch();
        }
    }
}
