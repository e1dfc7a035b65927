/*
 * Shows a dialog-style screen listing mesh devices being added, with a presenter that does the
 * configuration and calls back into this view. The static launchers turn JSON or bean lists into
 * Intent extras: "type" 0 carries freshly found devices and 1 carries rows from an earlier pass.
 * initData reads these back and builds a classic or SIG mesh presenter, depending on "mesh_type".
 * For type 0, configuration begins on the first onStart when the presenter already has a mesh id;
 * the presenter then reports progress through showAddedDevices and ends through openIntent, which
 * sets the result and finishes. List taps only act once the presenter's state is finished.
 */
package com.tuya.smart.config.mesh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.config.mesh.adapter.MeshNewAddDeviceAdapter;
import com.tuya.smart.config.mesh.bean.MeshAddDeviceBean;
import com.tuya.smart.config.mesh.view.IAddMeshDeviceDialogView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.MeshDeviceAddDialogPresenter;
import unnamed.SigMeshDeviceAddDialogPresenter;
import com.calverex.smart.utils.CommonUtil;
import unnamed.ResourceStringUtils;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;

/**
 * View side of the add-device dialog; every callback delegates to or reads from configController,
 * so that field must be set before any of them run.
 */
public class AddMeshDialogActivity extends BaseActivity implements IAddMeshDeviceDialogView {

    /**
     * Renders the device rows; notified again on every onStart and given a new list and completed
     * flag through showAddedDevices.
     */
    private MeshNewAddDeviceAdapter adapter;

    private TextView tipView;

    private LottieAnimationView animationView;

    /**
     * Its label switches between the stop-config text and the complete text in showAddedDevices,
     * following the presenter state.
     */
    public TextView completeButton;

    /**
     * Created in initData; onStart, list taps, stopConfig and showAddedDevices all dereference it,
     * so initData must finish before any of them.
     */
    private MeshDeviceAddDialogPresenter configController;

    /**
     * 0 means the Intent holds "found_device" search results; any other value takes the
     * "show_device" path in initData.
     */
    public int type;

    public String meshType;

    /**
     * Keeps the configuration start in onStart to at most once per activity instance, so coming
     * back to the screen does not start it again.
     */
    public boolean isFirstStart = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(54723);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluemesh_fragment_sub_device_add);
        initViews();
        initData();
        AppMethodBeat.o(54723);
    }

    @Override
    public void initSystemBarColor() {
        AppMethodBeat.i(54724);
        CommonUtil.setStatusBarColor(this, 0, true, true);
        AppMethodBeat.o(54724);
    }

    private void initViews() {
        AppMethodBeat.i(54725);
        RecyclerView mListView = (RecyclerView) findViewById(R.id.list_add_device);
        // Taps are ignored until the presenter reports STATE_FINISHED. After that, a fail-tip row
        // shows the failure hint, a fail-retry row asks the presenter to retry that device, and
        // any other status does nothing.
        adapter = new MeshNewAddDeviceAdapter(this, new MeshNewAddDeviceAdapter.OnClickListener() {
            @Override
            public void onItemClick(MeshAddDeviceBean meshAddDeviceBean) {
                AppMethodBeat.i(54722);
                if (configController.getState() != MeshDeviceAddDialogPresenter.STATE_FINISHED) {
                    AppMethodBeat.o(54722);
                    return;
                }
                if (meshAddDeviceBean.getStatus() == MeshNewAddDeviceAdapter.STATUS_FAIL_TIP) {
                    configController.showFailTip();
                } else if (meshAddDeviceBean.getStatus() == MeshNewAddDeviceAdapter.STATUS_FAIL_RETRY){
                    configController.retry(meshAddDeviceBean);
                }
                AppMethodBeat.o(54722);
            }
        });
        mListView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mListView.setLayoutManager(layoutManager);
        tipView = (TextView) findViewById(R.id.tv_add_tip);
        animationView = (LottieAnimationView) findViewById(R.id.animation_view);
        completeButton = (TextView) findViewById(R.id.btn_complete);
        AppMethodBeat.o(54725);
    }


    private void initData() {
        AppMethodBeat.i(54726);
        // Both launchers always attach a Bundle, so getExtras() is expected to be non-null here.
        type = getIntent().getExtras().getInt("type");
        meshType = getIntent().getExtras().getString("mesh_type");
        if (type == 0) {
            ArrayList<SearchDeviceBean> deviceList = getIntent().getExtras().getParcelableArrayList("found_device");
            if (TextUtils.equals(meshType, "sigmesh")) {
                configController = new SigMeshDeviceAddDialogPresenter(this, this, deviceList);
            } else {
                configController = new MeshDeviceAddDialogPresenter(this, this, deviceList);
            }
        } else {
            // Rebuilds the presenter's inputs from rows shown before. Status-2 rows carry a bare
            // MAC in getData; all other rows carry the JSON of a search bean.
            ArrayList<MeshAddDeviceBean> showDeviceList = getIntent().getExtras().getParcelableArrayList("show_device");
            ArrayList<DeviceBean> existDevs = new ArrayList<>();
            ArrayList<SearchDeviceBean> deviceList = new ArrayList<>();
            ArrayList<String> existDevMacs = new ArrayList<>();
            ArrayList<String> addedMacs = new ArrayList<>();
            for (MeshAddDeviceBean meshAddDeviceBean : showDeviceList) {
                // A status-2 MAC is looked up in the SDK's device cache and counted as existing
                // only if found. It is still added to deviceList as a search bean holding only
                // that MAC.
                if (meshAddDeviceBean.getStatus() == 2) {
                    String mac = meshAddDeviceBean.getData();
                    DeviceBean dev = ThingHomeSdk.getDataInstance().getDeviceBean(mac);
                    if (dev != null) {
                        existDevs.add(dev);
                    }
                    SearchDeviceBean searchDeviceBean = new SearchDeviceBean();
                    searchDeviceBean.setMacAdress(mac);
                    deviceList.add(searchDeviceBean);
                } else {

                    String data =  meshAddDeviceBean.getData();
                    SearchDeviceBean searchDeviceBean = null;
                    // A missing "mesh_type" falls back to classic mesh, like the
                    // TextUtils.equals checks elsewhere in this method.
                    if (TextUtils.equals(meshType, "sigmesh")) {
                        searchDeviceBean = JSONObject.parseObject(data, SigMeshSearchDeviceBean.class);
                        meshAddDeviceBean.setName("SIG Mesh");
                    } else {
                        searchDeviceBean = JSONObject.parseObject(data, SearchDeviceBean.class);
                    }
                    // When parsing yields null, the row is left out of the presenter lists but
                    // stays in showDeviceList, which is still passed on and displayed.
                    if (searchDeviceBean == null) {
                        continue;
                    }
                    existDevMacs.add(searchDeviceBean.getMacAdress());
                    deviceList.add(searchDeviceBean);
                    // Status-1 rows are recorded in addedMacs as well as in existDevMacs.
                    if (meshAddDeviceBean.getStatus() == 1) {
                        addedMacs.add(searchDeviceBean.getMacAdress());
                    }
                }
            }

            if (TextUtils.equals(meshType, "sigmesh")) {
                configController = new SigMeshDeviceAddDialogPresenter(this, this, deviceList, existDevs, existDevMacs, addedMacs);
            } else {
                configController = new MeshDeviceAddDialogPresenter(this, this, deviceList, existDevs, existDevMacs, addedMacs);
            }
            configController.setShowDevices(showDeviceList);
            // Example: two status-2 rows both found in the cache plus one parsable status-1 row
            // give deviceList.size() 3 and existDevs.size() 2, so the tip is formatted with "3"
            // and "2".
            showAddedDevices(showDeviceList, ResourceStringUtils.format(this, R.string.ty_mesh_ble_add_complete, String.valueOf(deviceList.size()), String.valueOf(existDevs.size())));
            // Hides the progress animation; this path shows an existing list and never triggers
            // the onStart configuration start, which is limited to type 0.
            setButtonEnabled(false);
        }
        AppMethodBeat.o(54726);
    }

    /**
     * devAdds is either a JSON array of JSON strings or one JSON object string. Type 0 parses each
     * entry into a search bean (the SIG subclass when meshType is "sigmesh"); any other type
     * expects a JSON array of MeshAddDeviceBean rows.
     */
    public static void launchFromJson(Context context, String devAdds, int type, String secret, int requestCode, String meshType) {
        AppMethodBeat.i(54727);
        List<String> devs;
        L.d("AddMeshDialogActivity", "gotoAddMeshDeviceActivity :" + devAdds);
        if (type == 0) {
            if (devAdds.startsWith("[")) {
                devs= JSONObject.parseArray(devAdds, String.class);
            } else {
                devs = new ArrayList<>();
                devs.add(devAdds);
            }
            ArrayList<SearchDeviceBean> searchBles = new ArrayList<>();
            for (String devStr : devs) {
                SearchDeviceBean searchDeviceBean;
                if (TextUtils.equals(meshType, "sigmesh")) {
                    searchDeviceBean = JSONObject.parseObject(devStr, SigMeshSearchDeviceBean.class);
                } else {
                    searchDeviceBean = JSONObject.parseObject(devStr, SearchDeviceBean.class);
                }
                searchBles.add(searchDeviceBean);
            }
            // Only the type-0 path checks for an empty list; when empty it shows a toast and
            // starts nothing.
            if (searchBles.size() > 0) {
                launchWithFoundDevices(context, searchBles, secret, requestCode, meshType);
            } else {
                ToastUtil.showToast(context, "data is empty");
            }
        } else {
            List<MeshAddDeviceBean> gwList = JSONObject.parseArray(devAdds, MeshAddDeviceBean.class);
            ArrayList<MeshAddDeviceBean> gwArray = new ArrayList<>();
            gwArray.addAll(gwList);
            launchWithShowDevices(context, gwArray, secret, requestCode, meshType);
        }
        AppMethodBeat.o(54727);
    }

    /**
     * The context is cast to Activity with no check. The result comes back to the caller under
     * requestCode, with the code and data that openIntent sets.
     */
    public static void launchWithFoundDevices(Context context, ArrayList<SearchDeviceBean> listDevice, String configId, int requestCode, String meshType) {
        AppMethodBeat.i(54728);
        Intent intent = new Intent(context, AddMeshDialogActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("found_device", listDevice);
        bundle.putInt("type", 0);
        bundle.putString("config_id", configId);
        bundle.putString("mesh_type", meshType);
        intent.putExtras(bundle);
        ((Activity)context).startActivityForResult(intent, requestCode);
        AppMethodBeat.o(54728);
    }

    public static void launchWithShowDevices(Context context, ArrayList<MeshAddDeviceBean> listDevice, String configId, int requestCode, String meshType) {
        AppMethodBeat.i(54729);
        Intent intent = new Intent(context, AddMeshDialogActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("show_device", listDevice);
        bundle.putInt("type", 1);
        bundle.putString("config_id", configId);
        bundle.putString("mesh_type", meshType);
        intent.putExtras(bundle);
        ((Activity)context).startActivityForResult(intent, requestCode);
        AppMethodBeat.o(54729);
    }

    @Override
    public void onStart() {
        AppMethodBeat.i(54730);
        super.onStart();
        if (isFirstStart && type == 0) {
            if (!TextUtils.isEmpty(configController.getMeshId())) {
                stopConfig();
            }
            isFirstStart = false;
        }
        adapter.notifyDataSetChanged();
        AppMethodBeat.o(54730);
    }

    /**
     * Both onStart and showLoading(true) come here, so each configuration run first stops the SDK
     * mesh client matching meshType and then calls the presenter's startConfig.
     */
    public void stopConfig() {
        AppMethodBeat.i(54731);
        if (TextUtils.equals(meshType, "sigmesh")) {
            ThingHomeSdk.getTuyaSigMeshClient().stopClient();
        } else {
            ThingHomeSdk.getTuyaBlueMeshClient().stopClient();
        }
        configController.startConfig();
        AppMethodBeat.o(54731);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(54732);
        super.onDestroy();
        // Lets the presenter release its own resources after the activity teardown.
        configController.onDestroy();
        AppMethodBeat.o(54732);
    }


    @Override
    public void showAddedDevices(ArrayList<MeshAddDeviceBean> addedDevices, String tip) {
        AppMethodBeat.i(54733);
        tipView.setText(tip);
        boolean isCompleted = false;
        if (configController.getState() == MeshDeviceAddDialogPresenter.STATE_FINISHED) {
            isCompleted = true;
            completeButton.setText(getString(R.string.complete_submit));
        } else {
            completeButton.setText(getString(R.string.bluemesh_stop_config));
        }
        adapter.setDevices(addedDevices, isCompleted);
        AppMethodBeat.o(54733);
    }

    @Override
    public void openIntent(Intent intent, boolean isOk) {
        AppMethodBeat.i(54734);
        if (isOk) {
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED, intent);
        }
        finish();
        AppMethodBeat.o(54734);
    }

    @Override
    public void showLoading(boolean show) {
        AppMethodBeat.i(54735);
        if (show) {
            stopConfig();
        } else {
            configController.complete();
        }
        AppMethodBeat.o(54735);
    }

    @Override
    public void setButtonEnabled(boolean isEnabled) {
        AppMethodBeat.i(54736);
        if (isEnabled) {
            animationView.setVisibility(View.VISIBLE);
        } else {
            animationView.setVisibility(View.INVISIBLE);
        }
        AppMethodBeat.o(54736);
    }

    /**
     * Takes a View and forwards to the presenter's complete, the same call that showLoading(false)
     * makes.
     */
    public void doComplete(View v) {
        AppMethodBeat.i(54737);

        configController.complete();
        AppMethodBeat.o(54737);
    }

    @Override
    public String getPageName() {
        return "AddMeshDialogActivity";
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
