/*
 * Dialog-style screen that configures a scanned mesh gateway and passes Wi-Fi credentials along.
 * launchFromScanConfig turns a scan config's data into search beans, checks the first bean's
 * vendor id and starts the screen through launchMeshGateway. onCreate then builds a
 * MeshGwAddPresenter from the extras, hands it the SSID and password, and starts it. The presenter
 * shows its steps as fragments through showFragment and ends the screen through jumpToPage, which
 * sets the result.
 */
package com.tuya.smart.activator.auto.ui.mesh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.mesh.view.IAddMeshGwDeviceDialogView;
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.calverex.stencil.base.activity.BaseActivity;
import androidx.fragment.app.FragmentTransaction;
import unnamed.MeshGwAddPresenter;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.ToastUtil;

public class AddMeshGwDialogActivity extends BaseActivity implements IAddMeshGwDeviceDialogView {
	private MeshGwAddPresenter presenter;
	/**
	 * Fragments added so far, keyed by their toString() value, which is also the transaction tag
	 * used to look them up again.
	 */
	private ConcurrentHashMap<String, BaseFragment> fragments = new ConcurrentHashMap<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.e.bluemesh_fragment_gw_device_add);

        initViews();
        startConfig();
	}

	@Override
	public boolean isDefaultScreenOrientation() {
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		return false;
	}

    @Override
    public void initSystemBarColor() {
        CommonUtil.setStatusBarColor(this, 0, true, true);
    }

    private void initViews() {
	}

	private void startConfig() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Expects the extras written by launchMeshGateway; credentials are set before start, so
		// the presenter already has them when it begins.
		ArrayList<SearchDeviceBean> foundDevices = bundle.getParcelableArrayList("found_device");
		presenter = new MeshGwAddPresenter(this, this, foundDevices);
        presenter.setWifiCredentials(bundle.getString("ssid"), bundle.getString("pwd"));
        presenter.start();
	}

	@Override
	public void showFragment(BaseFragment fragment) {
        // Uses slide animations for enter, exit and back, and passes -1 to pick the default
        // ll_main container.
        replaceFragment(fragment, R.a.slide_in_right, R.a.slide_out_left, R.a.slide_in_left, R.a.slide_out_right, -1);
    }

    /**
     * Walks the tracked fragments. For each one still found by its key and not detached, it runs a
     * transaction on that fragment and drops it from the map through the iterator. Entries whose
     * fragment is missing or detached stay tracked.
     */
    public  void removeStaleFragments() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.f() != null) {
            for (Iterator<Map.Entry<String, BaseFragment>> iterator = fragments.entrySet().iterator(); iterator.hasNext();) {
                Map.Entry<String, BaseFragment> next = iterator.next();
                Fragment previousFragment = manager.a(next.getKey());
                if (previousFragment != null && !previousFragment.isDetached()) {
                    manager.a().a(previousFragment).c();
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Older tracked fragments are processed before the new one is put in the map, so the incoming
     * fragment is never handled by that sweep.
     */
    public void replaceFragment(BaseFragment fragment, int enter, int exit, int backEnter, int backExit, int containerId) {
        FragmentTransaction transaction = getSupportFragmentManager().a();
        transaction.setCustomAnimations(enter, exit, backEnter, backExit);
        removeStaleFragments();
        fragments.put(fragment.toString(), fragment);
        // A value of -1 selects ll_main; any other value is used directly as the container view
        // id.
        if (containerId == -1) {
            transaction.a(R.d.ll_main, fragment, fragment.toString()).c();
        } else {
            transaction.a(containerId, fragment, fragment.toString()).c();
        }
    }

    public static void launchFromScanConfig(Context context, String ssid, String pwd, DeviceScanConfigBean configBean, int requestCode) {
		// A null config returns at once. If parsing yields no beans, nothing happens and no toast
		// is shown.
		if (configBean == null) {
			return;
		}
		L.d("AddMeshGwDialogActivity", "gotoAddMeshDeviceActivity :" + configBean.getData());
        // The data is serialized back to JSON and split: text starting with '[' is parsed as an
        // array of strings, and anything else becomes one element.
        String json = JSON.toJSONString(configBean.getData());
        String configId = configBean.getDeviceConfigId();
        List<String> jsons;
        if (json.startsWith("[")) {
            jsons = JSONObject.parseArray(json, String.class);
        } else {
            jsons = new ArrayList<>();
            jsons.add(json);
        }

        ArrayList<SearchDeviceBean> beans = new ArrayList<>();
        for (String s : jsons) {
            SearchDeviceBean deviceBean = JSONObject.parseObject(s, SearchDeviceBean.class);
            beans.add(deviceBean);
        }
        if (beans.size() > 0) {
            // Only the first bean decides: its vendor id, in upper-case hex, must end in 08.
            // Example: 0x1208 gives "1208" and launches, while 0x1209 gives "1209" and shows the
            // error toast.
            String vendor = Integer.toHexString(beans.get(0).getVendorId()).toUpperCase();
            if (vendor.endsWith("08")) {
                launchMeshGateway(context, ssid, pwd, beans, configId, requestCode);
            } else {
                ToastUtil.showToast(context, "error : type not mesh gw");
            }
        }
	}

    /**
     * context is cast to Activity to start for a result. Unlike the sub-device launchers, no
     * "type" or "mesh_type" extra is written.
     */
    public static void launchMeshGateway(Context context, String ssid, String pwd, ArrayList<SearchDeviceBean> beans, String configId, int requestCode) {
        Intent intent = new Intent(context, AddMeshGwDialogActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("found_device", beans);
        bundle.putString("config_id", configId);
        bundle.putString("ssid", ssid);
        bundle.putString("pwd", pwd);
        intent.putExtras(bundle);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }

	@Override
	public void jumpToPage(Intent intent, boolean isDone) {
		// isDone picks RESULT_OK or RESULT_CANCELED for the caller, and the screen finishes either
		// way.
		if (isDone) {
			setResult(RESULT_OK, intent);
		} else {
			setResult(RESULT_CANCELED, intent);
		}
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the presenter only if startConfig got far enough to create it.
		if (presenter != null) {
			presenter.onDestroy();
		}
	}

    @Override
    public String getPageName() {
        return "AddMeshGwDialogActivity";
    }
}
