/*
 * Hosts the flow for adding a mesh gateway. onCreate reads the "found_device" list from the
 * Intent, builds a gateway presenter and calls startConfig right away. The presenter drives the
 * screen by passing fragments to showGatewayInfo. This removes fragments added earlier, then adds
 * the new one to the ll_main container with slide animations, tracking each by tag in a concurrent
 * map. openIntent sets the result and finishes. The static launchFromJson parses the JSON and
 * checks the first entry's vendor id before starting the screen for a result.
 */
package com.tuya.smart.config.mesh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.AnimRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.config.mesh.view.IAddMeshGwDeviceDialogView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.R;
import unnamed.MeshGwDeviceAddDialogPresenter;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.base.fragment.BaseFragment;

public class AddMeshGwDialogActivity extends BaseActivity implements IAddMeshGwDeviceDialogView {

    /**
     * Fragments added by this activity, keyed by their toString(), which is also used as their
     * FragmentManager tag so removeFragments can find them again.
     */
    private ConcurrentHashMap<String, BaseFragment> fragments;

    private MeshGwDeviceAddDialogPresenter configHelper;

    /**
     * The map is created here so that it already exists when the presenter calls showGatewayInfo
     * during or after onCreate.
     */
    public AddMeshGwDialogActivity() {
        AppMethodBeat.i(54738);
        fragments = new ConcurrentHashMap<>();
        AppMethodBeat.o(54738);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter must be built before startConfig. Because startConfig is called from
        // onCreate, it runs again whenever the activity is created anew.
        AppMethodBeat.i(54739);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluemesh_fragment_gw_device_add);
        setupLayout();
        initPresenter();
        configHelper.startConfig();
        AppMethodBeat.o(54739);
    }

    @Override
    public void initSystemBarColor() {
        AppMethodBeat.i(54740);
        CommonUtil.setStatusBarColor(this, 0, true, true);
        AppMethodBeat.o(54740);
    }

    private void initPresenter() {
        AppMethodBeat.i(54741);
        ArrayList<SearchDeviceBean> deviceList = getIntent().getExtras().getParcelableArrayList("found_device");
        configHelper = new MeshGwDeviceAddDialogPresenter(this, this, deviceList);
        AppMethodBeat.o(54741);
    }


    private void setupLayout() {

    }

    @Override
    public void showGatewayInfo(BaseFragment gatewayInfoAddFragment) {
        AppMethodBeat.i(54742);
        showFragmentWithAnimation(gatewayInfoAddFragment, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right, -1);
        AppMethodBeat.o(54742);
    }

    /**
     * A containerId of -1 selects the default ll_main container. The animations are set before add
     * so they apply to this transaction, while earlier fragments are removed in their own separate
     * transactions.
     */
    public void showFragmentWithAnimation(BaseFragment baseDialogFragment, @AnimRes int enter_anim, @AnimRes int out_anim, @AnimRes int pop_in_anim, @AnimRes int pop_out_anim, int containerId) {
        AppMethodBeat.i(54743);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager
                .beginTransaction();
        ft.setCustomAnimations(enter_anim, out_anim, pop_in_anim, pop_out_anim);
        removeFragments();
        // Registered before the commit so that the next removeFragments call can look it up by the
        // same tag.
        fragments.put(baseDialogFragment.toString(), baseDialogFragment);
        if (containerId == -1) {
            ft.add(R.id.ll_main, baseDialogFragment, baseDialogFragment.toString()).commit();
        } else {
            ft.add(containerId, baseDialogFragment, baseDialogFragment.toString()).commit();
        }
        AppMethodBeat.o(54743);
    }

    /**
     * An entry leaves the map only when a matching fragment that is not detached is found. Entries
     * whose tag the FragmentManager does not return stay in the map and are checked again on the
     * next call.
     */
    public void removeFragments() {
        AppMethodBeat.i(54744);
        FragmentManager fragmentManager = getSupportFragmentManager();

        if (fragmentManager.getFragments() != null) {
            // Removing through the iterator is allowed on a ConcurrentHashMap entry set while it
            // is being iterated.
            for (Iterator<Map.Entry<String, BaseFragment>> it = fragments.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, BaseFragment> entry = it.next();
                Fragment fragment = fragmentManager.findFragmentByTag(entry.getKey());
                if (null != fragment && !fragment.isDetached()) {
                    fragmentManager.beginTransaction().remove(fragment).commit();
                    it.remove();
                }
            }
        }
        AppMethodBeat.o(54744);
    }


    /**
     * gwAdds is a JSON array of JSON strings or a single JSON object string. Only the first parsed
     * bean's vendor id decides whether the screen opens, and an empty list gives neither a launch
     * nor a toast.
     */
    public static void launchFromJson(Context context, String gwAdds, String secret, int requestCode) {
        AppMethodBeat.i(54745);
        List<String> gws;
        L.d("AddMeshGwDialogActivity", "gotoAddMeshDeviceActivity :" + gwAdds);
        if (gwAdds.startsWith("[")) {
            gws= JSONObject.parseArray(gwAdds, String.class);
        } else {
            gws = new ArrayList<>();
            gws.add(gwAdds);
        }
        ArrayList<SearchDeviceBean> searchBles = new ArrayList<>();
        for (String gwStr : gws) {
            SearchDeviceBean searchDeviceBean = JSONObject.parseObject(gwStr, SearchDeviceBean.class);
            searchBles.add(searchDeviceBean);
        }
        if (searchBles.size() > 0) {
            SearchDeviceBean searchDeviceBean = searchBles.get(0);
            // Only a vendor id ending in "08" is accepted as a mesh gateway
            String hex = Integer.toHexString(searchDeviceBean.getVendorId());
            // Example: vendor id 0x1008 gives "1008", which ends with "08" and launches; 0x1001
            // gives "1001" and shows the error toast.
            if (hex.toUpperCase().endsWith("08")) {
                launchWithFoundDevices(context, searchBles, secret, requestCode);
            } else {
                ToastUtil.showToast(context, "error : type not mesh gw");
            }
        }
        AppMethodBeat.o(54745);
    }

    /**
     * The context is cast to Activity with no check. Unlike the device dialog, no "type" or
     * "mesh_type" extra is written.
     */
    public static void launchWithFoundDevices(Context context, ArrayList<SearchDeviceBean> listGateWay, String configId, int requestCode) {
        AppMethodBeat.i(54746);
        Intent intent = new Intent(context, AddMeshGwDialogActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("found_device", listGateWay);
        bundle.putString("config_id", configId);
        intent.putExtras(bundle);
        ((Activity)context).startActivityForResult(intent, requestCode);
        AppMethodBeat.o(54746);
    }

    @Override
    public void openIntent(Intent intent, boolean isOk) {
        AppMethodBeat.i(54747);
        if (isOk) {
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED, intent);
        }
        finish();
        AppMethodBeat.o(54747);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(54748);
        super.onDestroy();
        // Lets the presenter release its own resources after the activity teardown.
        configHelper.onDestroy();
        AppMethodBeat.o(54748);
    }

    @Override
    public String getPageName() {
        return "AddMeshGwDialogActivity";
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
