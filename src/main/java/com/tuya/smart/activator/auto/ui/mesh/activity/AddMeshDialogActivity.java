/*
 * Dialog-style screen that adds mesh sub-devices, either freshly found ones or a previously shown
 * list with saved per-row statuses. Static launchers pack the devices into intent extras under
 * type 0 or 1 and start the screen for a result. onCreate binds the views, then parseIntent
 * unpacks those extras and builds a MeshAddPresenter, or a MeshSigAddPresenter for the "sigmesh"
 * mesh type. The presenter drives the screen back through the IAddMeshDeviceDialogView callbacks,
 * and its state gates row taps and the button text. jumpToPage sets the activity result and
 * finishes.
 */
package com.tuya.smart.activator.auto.ui.mesh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.mesh.adatper.MeshNewAddDeviceAdapter;
import com.tuya.smart.config.mesh.bean.MeshAddDeviceBean;
import com.tuya.smart.activator.auto.ui.mesh.view.IAddMeshDeviceDialogView;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.MeshAddPresenter;
import unnamed.MeshManager;
import unnamed.MeshSigAddPresenter;
import com.calverex.smart.utils.CommonUtil;
import unnamed.TextFormatUtil;
import com.calverex.smart.utils.ToastUtil;

public class AddMeshDialogActivity extends BaseActivity implements IAddMeshDeviceDialogView {
    private MotionLayout motionLayout;
    private RecyclerView deviceList;
    private TextView tipView;
    private LottieAnimationView animationView;
    private MeshAddPresenter presenter;
    private MeshNewAddDeviceAdapter deviceAdapter;

    /**
     * Cleared on the first onStart of a type 0 launch, so the scan-stop check there runs only
     * once.
     */
    public boolean firstLaunch = true;
    public TextView completeButton;
    /**
     * Launch mode read from the extras: 0 means found devices, and any other value means a shown
     * device list.
     */
    public int type;
    public String meshType;

    /**
     * Set to false as soon as any MotionLayout transition starts; after that, closeAnimation does
     * nothing.
     */
    private boolean transitionEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.e.bluemesh_fragment_sub_device_add);

        initViews();
        parseIntent();
    }

    @Override
    public void initSystemBarColor() {
        CommonUtil.setStatusBarColor(this, 0, true, true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void initViews() {
        initMotionLayout();

        deviceList = findViewById(R.d.list_add_device);
        deviceAdapter = new MeshNewAddDeviceAdapter(this, new MeshNewAddDeviceAdapter.OnClickListener() {
            @Override
            public void onItemClick(MeshAddDeviceBean bean) {
                // Taps count only while the presenter is idle. A failed row triggers a retry, a
                // processing row starts that device, and any other status is ignored.
                if (presenter.getState() != MeshAddPresenter.STATE_IDLE) {
                    return;
                }

                if (bean.getStatus() == MeshNewAddDeviceAdapter.STATUS_FAILED) {
                    presenter.retry();
                } else if (bean.getStatus() == MeshNewAddDeviceAdapter.STATUS_PROCESSING) {
                    presenter.startDevice(bean);
                }

            }
        });
        deviceList.setAdapter(deviceAdapter);
        deviceList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        tipView = findViewById(R.d.tv_add_tip);
        animationView = findViewById(R.d.animation_view);
        completeButton = findViewById(R.d.btn_complete);
    }

    private void initMotionLayout() {
        motionLayout = findViewById(R.d.motionLayout);
        motionLayout.setTransitionListener(new MotionLayout.TransitionListener() {
            @Override
            public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {
                transitionEnabled = false;
            }

            @Override
            public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {

            }

            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {

            }

            @Override
            public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {

            }
	    });
    }

    private void parseIntent() {
        // Relies on the extras written by launchFoundDevices or launchShowDevices; both always put
        // "type" and "mesh_type".
        type = getIntent().getExtras().getInt("type");
        meshType = getIntent().getExtras().getString("mesh_type");
        // Type 0 hands the found search beans straight to the presenter chosen by meshType.
        if (type == 0) {
            ArrayList<SearchDeviceBean> beans = getIntent().getExtras().getParcelableArrayList("found_device");
            if (TextUtils.equals(meshType, "sigmesh")) {
                presenter = new MeshSigAddPresenter(this, this, beans);
            } else {
                presenter = new MeshAddPresenter(this, this, beans);
            }
        } else {
            // Other types rebuild the presenter input from saved rows. A status 2 row's data is a
            // MAC: it is looked up as a known device and also listed locally by MAC alone. Any
            // other row's data is JSON, parsed into a search bean.
            ArrayList<MeshAddDeviceBean> beans = getIntent().getExtras().getParcelableArrayList("show_device");
            ArrayList<DeviceBean> remoteDevices = new ArrayList<>();
            ArrayList<SearchDeviceBean> localDevices = new ArrayList<>();
            ArrayList<String> allMacs = new ArrayList<>();
            ArrayList<String> configMacs = new ArrayList<>();

            for (MeshAddDeviceBean bean : beans) {
                if (bean.getStatus() == 2) {
                    String macAddress = bean.getData();
                    DeviceBean deviceBean = MeshManager.instance.getDeviceManager().getDev(macAddress);
                    if (deviceBean != null) {
                        remoteDevices.add(deviceBean);
                    }

                    SearchDeviceBean searchDeviceBean = new SearchDeviceBean();
                    searchDeviceBean.setMacAdress(macAddress);
                    localDevices.add(searchDeviceBean);
                } else {
                    SearchDeviceBean searchDeviceBean;
                    String config = bean.getData();
                    // A missing meshType falls back to classic mesh, like the TextUtils.equals
                    // checks elsewhere.
                    if (TextUtils.equals(meshType, "sigmesh")) {
                        searchDeviceBean = JSONObject.parseObject(config, SigMeshSearchDeviceBean.class);
                        bean.setName("SIG Mesh");
                    } else {
                        searchDeviceBean = JSONObject.parseObject(config, SearchDeviceBean.class);
                    }

                    // Rows whose JSON parses to null are skipped and appear in none of the four
                    // lists.
                    if (searchDeviceBean == null) {
                        continue;
                    }

                    allMacs.add(searchDeviceBean.getMacAdress());
                    localDevices.add(searchDeviceBean);
                    // Status 1 rows are also added to configMacs, so configMacs only ever holds
                    // MACs that are in allMacs too.
                    if (bean.getStatus() == 1) {
                        configMacs.add(searchDeviceBean.getMacAdress());
                    }
                }
            }

            if (TextUtils.equals(meshType, "sigmesh")) {
                presenter = new MeshSigAddPresenter(this, this, localDevices, remoteDevices, allMacs, configMacs);
            } else {
                presenter = new MeshAddPresenter(this, this, localDevices, remoteDevices, allMacs, configMacs);
            }
            // The presenter also receives the original rows, including any that were skipped
            // above.
            presenter.setDevices(beans);

            // The tip counts all local entries against the status 2 MACs found as devices.
            // Example: three status 2 rows with two known devices, plus one parsed config row,
            // gives local 4 and remote 2.
            showDeviceList(beans, TextFormatUtil.format(this, R.f.ty_mesh_ble_add_complete,
                    String.valueOf(localDevices.size()), String.valueOf(remoteDevices.size())));
            // For a shown list the loading animation starts hidden.
            setAddButtonEnabled(false);
        }
    }

    @Override
    public void closeAnimation() {
        // Skipped once a transition has started, so the call cannot run during or after one.
        if (transitionEnabled) {
            motionLayout.c();
        }
    }

    /**
     * For type 0, the json is either an array of JSON strings or a single object string, and each
     * becomes a search bean of the mesh type's class. Any other type parses the json as an array
     * of MeshAddDeviceBean rows.
     */
    public static void launchFromJson(Context context, String json, int type, String configId, int requestCode, String meshType) {
        L.d("AddMeshDialogActivity", "gotoAddMeshDeviceActivity :" + json);

        if (type == 0) {
            List<String> jsons;
            // A leading '[' marks an array, which may be empty and lead to the toast below; any
            // other text becomes a one-element list.
            if (json.startsWith("[")) {
                jsons = JSONObject.parseArray(json, String.class);
            } else {
                jsons = new ArrayList<>();
                jsons.add(json);
            }

            ArrayList<SearchDeviceBean> beans = new ArrayList<>();
            for (String s : jsons) {
                SearchDeviceBean deviceBean;
                if (TextUtils.equals(meshType, "sigmesh")) {
                    deviceBean = JSONObject.parseObject(s, SigMeshSearchDeviceBean.class);
                } else {
                    deviceBean = JSONObject.parseObject(s, SearchDeviceBean.class);
                }
                beans.add(deviceBean);
            }

            if (beans.size() > 0) {
                launchFoundDevices(context, beans, configId, requestCode, meshType);
            } else {
                ToastUtil.showToast(context, "data is empty");
            }
        } else {
            List<MeshAddDeviceBean> beans = JSONObject.parseArray(json, MeshAddDeviceBean.class);

            ArrayList<MeshAddDeviceBean> itemBeans = new ArrayList<>();
            itemBeans.addAll(beans);
            launchShowDevices(context, itemBeans, configId, requestCode, meshType);
        }
    }

    /**
     * Both launchers cast context to Activity to start the screen for a result, so a non-Activity
     * context throws ClassCastException.
     */
    public static void launchFoundDevices(Context context, ArrayList<SearchDeviceBean> beans, String configId, int requestCode, String meshType) {
        Intent intent = new Intent(context, AddMeshDialogActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("found_device", beans);
        bundle.putInt("type", 0);
        bundle.putString("config_id", configId);
        bundle.putString("mesh_type", meshType);

        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void launchShowDevices(Context context, ArrayList<MeshAddDeviceBean> beans, String configId, int requestCode, String meshType) {
        Intent intent = new Intent(context, AddMeshDialogActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("show_device", beans);
        bundle.putInt("type", 1);
        bundle.putString("config_id", configId);
        bundle.putString("mesh_type", meshType);

        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only on the first start of a type 0 launch, scanning stops if the presenter reports a
        // config id; the adapter is refreshed on every start.
        if (firstLaunch && type == 0) {
            if (!TextUtils.isEmpty(presenter.getConfigId())) {
                stopScanClient();
            }
            firstLaunch = false;
        }
        deviceAdapter.notifyDataSetChanged();
    }

    public void stopScanClient() {
        // Stops whichever mesh client matches meshType, with anything other than "sigmesh" meaning
        // the BLE mesh client, then stops the presenter.
        if (TextUtils.equals(meshType, "sigmesh")) {
            MeshManager.instance.getSigMeshClient().stopClient();
        } else {
            MeshManager.instance.getBleMeshClient().stopClient();
        }
        presenter.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (deviceAdapter != null) {
            deviceAdapter.destroy();
        }
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        // Only on API level 26 is the orientation request reset to unspecified; false is returned
        // in every case.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        return false;
    }

	@Override
	public void showDeviceList(ArrayList<MeshAddDeviceBean> list, String tip) {
		tipView.setText(tip);
		// While the presenter is idle, the button shows the submit text and the adapter gets true.
		// Otherwise it shows the stop-config text and the adapter gets false.
		if (presenter.getState() == MeshAddPresenter.STATE_IDLE) {
            completeButton.setText(getString(R.f.complete_submit));
			deviceAdapter.updateDevices(list, true);
		} else {
            completeButton.setText(getString(R.f.bluemesh_stop_config));
			deviceAdapter.updateDevices(list, false);
		}
	}

	@Override
	public void jumpToPage(Intent intent, boolean hasChanged) {
		// hasChanged picks RESULT_OK or RESULT_CANCELED for the caller's onActivityResult, and the
		// screen finishes either way.
		if (hasChanged) {
			setResult(RESULT_OK, intent);
		} else {
			setResult(RESULT_CANCELED, intent);
		}
		finish();
	}

    @Override
    public void showProgress(boolean show) {
        // true stops the scan client and the presenter, while false asks the presenter to submit.
        if (show) {
            stopScanClient();
        } else {
            presenter.submit();
        }
    }

    @Override
    public void setAddButtonEnabled(boolean enabled) {
        // Only the animation's visibility changes; INVISIBLE keeps its layout space, so nothing
        // shifts.
        if (enabled) {
            animationView.setVisibility(View.VISIBLE);
        } else {
            animationView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Click-handler shaped entry that only asks the presenter to submit.
     */
    public void doComplete(View view) {
        presenter.submit();
    }

    @Override
    public String getPageName() {
        return "AddMeshDialogActivity";
    }
}
