/*
 * Runs the mesh gateway add dialog. The launcher parses JSON device data and starts the activity
 * for a result only when the first device's vendor id, in upper-case hex, ends with "08". onCreate
 * builds MeshGwAddDevicePresenter from the "found_device" list and starts searching at once.
 * Fragments shown through addFragmentWithDefaultAnimation replace any fragments tracked in
 * mFragments, and finishActivity turns a boolean into the result code.
 */
package com.tuya.smart.bluemesh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.AnimRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.view.IAddMeshGwDeviceDialogView;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.MeshGwAddDevicePresenter;
import com.calverex.smart.utils.ToastUtil;

public class AddMeshGwDialogActivity extends BaseActivity implements IAddMeshGwDeviceDialogView {
    private static final String TAG = "AddMeshGwDialogActivity";
    /**
     * Created in initPresenter and used by startSearch and onDestroy, so it must be built in
     * onCreate before either runs.
     */
    private MeshGwAddDevicePresenter mPresenter;

    /**
     * BaseFragment cache
     */
    private ConcurrentHashMap<String, BaseFragment> mFragments = new ConcurrentHashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluemesh_fragment_gw_device_add);
        initView();
        initPresenter();
        // Search starts only after the presenter is built, since the presenter owns the device
        // list from the intent.
        mPresenter.startSearch();

    }


    private void initView() {

    }


    private void initPresenter() {
        ArrayList<SearchDeviceBean> data = getIntent().getExtras().getParcelableArrayList("found_device");
        mPresenter = new MeshGwAddDevicePresenter(this, this, data);
    }


    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void addFragmentWithDefaultAnimation(BaseFragment fragment) {
        // A container of -1 selects the default ll_main container in addFragment.
        addFragment(fragment,
                com.tuya.smart.tuyaconfig.R.anim.slide_in_right,
                com.tuya.smart.tuyaconfig.R.anim.slide_out_left,
                com.tuya.smart.tuyaconfig.R.anim.slide_in_left,
                com.tuya.smart.tuyaconfig.R.anim.slide_out_right,
                -1);
    }

    public void addFragment(BaseFragment fragment,
                            @AnimRes int enter, @AnimRes int exit,
                            @AnimRes int popEnter, @AnimRes int popExit, int container) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.setCustomAnimations(enter, exit, popEnter, popExit);

        // The old fragments are cleared before the new one is recorded, so clearFragments never
        // removes the fragment being added. Only the newest fragment stays tracked.
        clearFragments();
        // The key fragment.toString() is also the transaction tag, which lets clearFragments find
        // the fragment by tag later.
        mFragments.put(fragment.toString(), fragment);
        if (container == -1) {
            // commitAllowingStateLoss avoids the IllegalStateException that commit throws after
            // the state has been saved.
            ft.add(com.tuya.smart.tuyaconfig.R.id.ll_main, fragment, fragment.toString()).commitAllowingStateLoss();
        } else {
            ft.add(container, fragment, fragment.toString()).commitAllowingStateLoss();
        }
    }

    public void clearFragments() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getFragments() != null) {
            // The ConcurrentHashMap iterator supports removal during iteration.
            Iterator<Map.Entry<String, BaseFragment>> it = mFragments.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, BaseFragment> entry = it.next();
                Fragment fragment = fm.findFragmentByTag(entry.getKey());
                // Entries whose fragment isn't found or is detached stay in the map and are
                // checked again on the next clear.
                if (fragment != null && !fragment.isDetached()) {
                    fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
                    it.remove();
                }

            }
        }
    }

    @Override
    protected boolean isDefaultScreenOrientation() {
        return false;
    }

    /**
     * data is either a JSON array of JSON strings or one object string. An empty list launches
     * nothing and shows no message.
     */
    public static void gotoAddMeshGwDeviceActivity(Context context, String data, String configId, int requestCode) {
        L.d(TAG,"gotoAddMeshDeviceActivity :" + data);
        List<String> addDevices;
        if(data.startsWith("["))
            addDevices = JSONObject.parseArray(data, String.class);
        else {
            addDevices = new ArrayList<>();
            addDevices.add(data);
        }
        ArrayList<SearchDeviceBean> deviceBeans = new ArrayList<>();
        for (String device:addDevices){
            SearchDeviceBean searchDeviceBean = JSONObject.parseObject(device, SearchDeviceBean.class);
            deviceBeans.add(searchDeviceBean);
        }
        if(deviceBeans.size()>0){
            // The vendor id is turned into upper-case hex. For example, 0x1108 gives "1108", which
            // ends with "08" and launches, while 0x1102 gives "1102" and shows a toast.
            String productId = Integer.toHexString(deviceBeans.get(0).getVendorId()).toUpperCase();
            if(productId.endsWith("08")){
                gotoAddMeshDeviceActivity(context, deviceBeans, configId, requestCode);
            }else {
                ToastUtil.showToast(context, "error : type not mesh gw");
            }
        }

    }

    /**
     * The context is cast to Activity for startActivityForResult, so callers must pass an
     * Activity.
     */
    public static void gotoAddMeshDeviceActivity(Context context, ArrayList<SearchDeviceBean> searchDeviceBeans, String configId, int requestCode) {
        Intent intent = new Intent(context, AddMeshGwDialogActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("found_device", searchDeviceBeans);
        bundle.putString("config_id", configId);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void finishActivity(Intent intent, boolean data) {
        // true maps to RESULT_OK and false to RESULT_CANCELED, and the intent is returned either
        // way before finishing.
        if(data){
            this.setResult(Activity.RESULT_OK, intent);
        }else {
            this.setResult(Activity.RESULT_CANCELED, intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base teardown, so it must have been created in
        // onCreate.
        mPresenter.onDestroy();
    }


}
