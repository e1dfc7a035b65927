/*
 * Runs the screen that adds Bluetooth mesh devices and shows the result of their configuration,
 * driving an AddMeshDevicePresenter and redrawing itself when the presenter calls back through
 * IAddMeshDeviceView. The static launch helpers pack the found devices, configType and finishType
 * into the intent. onCreate reads them back before it builds the presenter. On the first onStart,
 * stopMeshClient starts either a scan or a gateway configuration, depending on configType. The
 * view callbacks move configState from running (1) to stopped (2), and that field decides what the
 * bottom button does in onConfirmClick. fragmentMap tracks the overlay fragments shown through
 * showPageWithAnim, so that removeFragments can take them off again before results or a back
 * press.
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
import androidx.cardview.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.config.mesh.adapter.MeshDeviceAdapter;
import com.tuya.smart.config.mesh.view.IAddMeshDeviceView;
import com.tuya.smart.deviceconfig.base.bean.MeshUiBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.widget.RippleBackground;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.calverex.stencil.utils.ActivityUtils;
import unnamed.AddMeshDevicePresenter;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.base.fragment.BaseFragment;
import unnamed.MessageTipEvent;
import unnamed.R;
import com.calverex.smart.utils.ViewUtils;

/**
 * Shows the mesh devices being added and the result of the configuration.
 */
public class AddMeshDeviceActivity extends BaseActivity implements MeshDeviceAdapter.RenameBtnOnClickListener, IAddMeshDeviceView {

    /**
     * Log tag; getPageName returns the same literal.
     */
    private static final String TAG = "addMeshDeviceActivity devlog";

    /**
     * Created in initPresenter; onStart, the click handlers, the view callbacks and onDestroy all
     * dereference it, so it must exist before any of them run.
     */
    protected AddMeshDevicePresenter presenter;
    protected RippleBackground rippleBackground;
    protected TextView successText;
    protected CardView subViewCard;
    protected MeshDeviceAdapter deviceAdapter;
    protected LoadingButton loadingButton;
    protected TextView messageTipText;
    protected View messageTipLayout;
    protected TextView cancelButton;
    protected TextView confirmButton;
    protected ImageView centerImage;
    /**
     * Read from the intent extras: 1 makes stopMeshClient start a scan, 2 starts gateway
     * configuration, and any other value only stops the mesh client.
     */
    protected int configType;
    /**
     * Passed to showProgress when configuration ends without failures: 1 stops configuration, any
     * other value completes it.
     */
    protected int finishType;
    /**
     * Keyed by fragment.toString(), which showPageWithAnim also uses as the fragment tag, so
     * removeFragments can find each tracked fragment through the FragmentManager by its key.
     */
    protected ConcurrentHashMap<String, BaseFragment> fragmentMap = new ConcurrentHashMap<>();
    /**
     * 0: unknown;
     * 1: running;
     * 2: stop;
     */
    protected int configState = 0;


    /**
     * Stores the list and settings under the keys that readIntentExtras and initPresenter read
     * back. An Activity context starts the screen for a result with request code 912; any other
     * context gets no result back.
     */
    public static void launch(Context context, ArrayList<SearchDeviceBean> list, int configType, int finishType, String helpUrl) {

        Intent intent = new Intent(context, AddMeshDeviceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("found_device", list);
        bundle.putInt("extra_config_type", configType);
        bundle.putInt("extra_finish_type", finishType);
        bundle.putString("extra_help_url", helpUrl);
        intent.putExtras(bundle);

        // A non-Activity context cannot call startActivityForResult and must start the activity in
        // a new task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        ((Activity) context).startActivityForResult(intent, 912);
    }

    /**
     * Accepts either a JSON array of device JSON strings or a single device JSON object. Each
     * entry is parsed into a SearchDeviceBean. If the list is empty, nothing is launched.
     */
    public static void launchFromJson(Context context, String jsonStr, String helpUrl, int finishType) {
        L.d(TAG, "gotoAddMeshDeviceActivity :" + jsonStr);
        List<String> jsons;
        if (jsonStr.startsWith("[")) {
            jsons = JSONObject.parseArray(jsonStr, String.class);
        } else {
            jsons = new ArrayList<>();
            jsons.add(jsonStr);
        }
        ArrayList<SearchDeviceBean> foundDeviceList = new ArrayList<>();
        for (String json : jsons) {
            SearchDeviceBean bean = JSONObject.parseObject(json, SearchDeviceBean.class);
            foundDeviceList.add(bean);
        }
        // Only the first device's vendor id picks the config type, e.g. vendorId 0x1008 gives
        // "1008", which ends with "08", so configType 2; 0x1001 gives "1001", so configType 1.
        if (foundDeviceList.size() > 0) {
            final String s = Integer.toHexString(foundDeviceList.get(0).getVendorId()).toUpperCase();
            if (s.endsWith("08")) {
                launch(context, foundDeviceList, 2, finishType, helpUrl);
            } else {
                launch(context, foundDeviceList, 1, finishType, helpUrl);
            }
        }
    }

    /**
     * The order matters: the views must exist before the presenter can call back into them, and
     * readIntentExtras must set configType before initPresenter hands it to the presenter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluemesh_activity_add_mesh_device);
        setupTopBar();
        initViews();
        readIntentExtras();
        initPresenter();
    }

    /**
     * Makes the start-up work run only on the first onStart, not again each time the activity
     * returns to the foreground.
     */
    public boolean pendingStart = true;

    @Override
    public void onStart() {
        super.onStart();
        if (pendingStart) {
            String gwId = presenter.getGatewayId();
            // Scanning or gateway configuration is started here only when the presenter reports a
            // non-empty gateway id.
            if (!TextUtils.isEmpty(gwId)) {
                stopMeshClient();
            }
            pendingStart = false; // 只需要第一次执行
        }
    }

    protected void initPresenter() {
        // Reads the list that launch stored under "found_device"; the extras bundle is assumed
        // present.
        ArrayList<SearchDeviceBean> list = getIntent().getExtras().getParcelableArrayList("found_device");
        presenter = new AddMeshDevicePresenter(this, this, list, configType);
    }

    private void readIntentExtras() {
        configType = getIntent().getExtras().getInt("extra_config_type");
        finishType = getIntent().getExtras().getInt("extra_finish_type");
        // Marks configuration as running, so the bottom button stops configuration and the list
        // title shows the stop label.
        configState = 1;
    }

    private void initViews() {
        successText = findViewById(R.id.tv_add_mesh_succ);
        centerImage = findViewById(R.id.centerImage);
        loadingButton = findViewById(R.id.btn_confirm);
        // btn_confirm is routed by clickListener to onConfirmClick.
        loadingButton.setOnClickListener(clickListener);

        ListView meshDeviceView = findViewById(R.id.mesh_device_list);
        deviceAdapter = new MeshDeviceAdapter(this, this);
        meshDeviceView.setAdapter(deviceAdapter);

        rippleBackground = findViewById(R.id.content);
        // The ripple keeps running until one of the result callbacks stops it.
        rippleBackground.startRippleAnimation();

        messageTipLayout = findViewById(R.id.rl_message_tip);
        messageTipLayout.setOnClickListener(clickListener);

        cancelButton = findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(clickListener);

        confirmButton = findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(clickListener);
        messageTipText = findViewById(R.id.tv_message_tip);

        subViewCard = findViewById(R.id.cardview_sub_view);

    }

    private void setupTopBar() {
        initToolbar();
        setTitle(getString(R.string.home_add_device));
        // The left title acts as back and goes through onBackPressed, so it follows the same
        // dismiss-tip-or-stop-config path.
        final TextView leftTextView = setDisplayLeftTitle(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        leftTextView.setText(getResources().getString(R.string.cancel));
        leftTextView.setTextColor(getResources().getColor(R.color.uispecs_text_color_title));
        // Removes the default icon so that only the cancel text shows.
        leftTextView.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void onRenameClick(MeshUiBean deviceBean) {
        presenter.renameDevice(deviceBean);
    }

    @Override
    public void showMeshDevicesWithTitle(ArrayList<MeshUiBean> mdevList, String title) {
        if (mdevList == null) {
            deviceAdapter.notifyDataSetChanged();
            return;
        }

        deviceAdapter.setDevices(mdevList);

        successText.setText(title);

        if (presenter.getAddedDeviceCount() > 0) {
            loadingButton.setVisibility(View.VISIBLE);
        }

        if (configState == 1) {
            loadingButton.setText(getString(R.string.bluemesh_stop_config));
        } else if (configState == 2) {
            loadingButton.setText(getString(R.string.action_done));
        }

    }

    @Override
    public void showSubDevices(List<DeviceBean> subDevList) {
        loadingButton.setVisibility(View.VISIBLE);
        loadingButton.setText(getString(R.string.action_done));
        rippleBackground.stopRippleAnimation();

        if (subDevList.size() == 0) {
            centerImage.setImageResource(R.drawable.bluemesh_icon_add_failure);
            successText.setText(getString(R.string.ty_mesh_ble_add_failure));
        } else {
            centerImage.setImageResource(R.drawable.bluemesh_icon_add_mesh_succ);
            loadingButton.setText(getString(R.string.action_done));
        }

        configState = 2;

    }

    @Override
    public void showMeshDevices(ArrayList<MeshUiBean> mdevList) {
        removeFragments();

        subViewCard.setVisibility(View.VISIBLE);
        rippleBackground.setVisibility(View.VISIBLE);
        rippleBackground.stopRippleAnimation();
        loadingButton.setVisibility(View.VISIBLE);
        centerImage.setImageResource(R.drawable.bluemesh_icon_add_mesh_succ);
        loadingButton.setText(getString(R.string.action_done));

        if (mdevList != null) {
            successText.setText(String.format(getString(R.string.add_mesh_device_succ), String.valueOf(mdevList.size())));
        }

        deviceAdapter.setRenameVisible(true);

        configState = 2;

        // A null list skips both the count text and setDevices and only refreshes the adapter.
        if (mdevList == null) {
            deviceAdapter.notifyDataSetChanged();
            return;
        }
        deviceAdapter.setDevices(mdevList);
    }

    @Override
    public void openIntent(Intent intent, boolean requestResult) {
        // The result is only set when asked for; the activity is always closed through
        // ActivityUtils.finishActivity.
        if (requestResult) {
            setResult(Activity.RESULT_OK, intent);
        }
        ActivityUtils.finishActivity(this);
    }

    /**
     * One listener serves four views. The tip buttons carry the MessageTipEvent that
     * showDeviceInfo stored in their tags, and the boolean tells the presenter whether confirm
     * (true) or cancel (false) was pressed.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_cancel) {
                presenter.onTipButtonClick((MessageTipEvent) v.getTag(), false);
            } else if (v.getId() == R.id.tv_confirm) {
                presenter.onTipButtonClick((MessageTipEvent) v.getTag(), true);
            } else if (v.getId() == R.id.rl_message_tip) {
                dismissDialog();
            } else if (v.getId() == R.id.btn_confirm) {
                onConfirmClick();
            }
        }
    };

    /**
     * logic for the button / network config finish button
     */
    public void onConfirmClick() {
        // While configuration is running, the button stops it. Otherwise any failed devices first
        // produce a tip through the presenter: two failures, for example, format "2" into
        // bluemesh_config_fail_tip. With no failures, finishType decides how to end.
        if (configState == 1) { // network config running
            presenter.stopConfig();
        } else {
            if (presenter.getFailedDeviceCount() > 0) {
                String msg = String.format(getString(R.string.bluemesh_config_fail_tip), String.valueOf(presenter.getFailedDeviceCount()));
                presenter.showConfigFailTip(msg);
            } else {
                showProgress(finishType);
            }
        }
    }

    @Override
    public void showProgress(int finishType) {
        // The parameter shadows the finishType field. onConfirmClick passes the field's value.
        if (finishType == 1) {
            presenter.stopConfig();
        } else {
            presenter.completeConfig();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its own resources after the activity's teardown.
        presenter.onDestroy();
    }

    /**
     * Stops the TuyaBlueMeshClient and continues according to the config type.
     */
    public void stopMeshClient() {
        // The shared mesh client is stopped before configType chooses the next step. For a scan,
        // the bottom button is hidden until a result callback shows it again.
        ThingHomeSdk.getTuyaBlueMeshClient().stopClient();

        if (configType == 1) {
            loadingButton.setVisibility(View.INVISIBLE);
            presenter.startScan();
        } else if (configType == 2) {
            presenter.startGatewayConfig();
        }

    }

    @Override
    public void setLoading(boolean isLoading) {
        // true restarts through stopMeshClient. false forces configState to 1, so onConfirmClick
        // takes its stop-config branch.
        if (isLoading) {
            stopMeshClient();
        } else {
            configState = 1;
            onConfirmClick();
        }
    }

    /**
     * Removes the tracked fragments
     */
    public void removeFragments() {
        final FragmentManager manager = getSupportFragmentManager();
        // Only entries whose fragment is found and not detached are committed for removal and
        // dropped from the map. Others stay tracked for a later call. ConcurrentHashMap lets the
        // iterator remove entries during the loop.
        if (manager.getFragments() != null) {
            Iterator<Map.Entry<String, BaseFragment>> it = fragmentMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, BaseFragment> entry = it.next();
                final Fragment fragment = manager.findFragmentByTag(entry.getKey());
                if (fragment != null && !fragment.isDetached()) {
                    manager.beginTransaction().remove(fragment).commit();
                    it.remove();
                }
            }
        }
    }

    @Override
    public void showEmpty() {
        // Hides the button, the ripple and the result card together.
        loadingButton.setVisibility(View.INVISIBLE);
        rippleBackground.setVisibility(View.INVISIBLE);
        subViewCard.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showGatewayInfo(BaseFragment fragment) {
        // -1 as the container id makes showPageWithAnim add the page to R.id.ll_main.
        showPageWithAnim(fragment, R.anim.slide_in_right, R.anim.slide_out_left,
                R.anim.slide_in_left, R.anim.slide_out_right, -1);
    }

    @Override
    public void showDeviceInfo(MessageTipEvent messageEvent) {
        // Both buttons keep the event, so clickListener can hand it back to the presenter. Empty
        // button texts fall back to the default cancel and confirm strings. The tip slides in over
        // 250 ms.
        confirmButton.setTag(messageEvent);
        cancelButton.setTag(messageEvent);

        if (messageEvent.isShowCancel()) {
            ViewUtils.visible((View) cancelButton);
            if (TextUtils.isEmpty(messageEvent.getCancelText())) {
                cancelButton.setText(R.string.cancel);
            } else {
                cancelButton.setText(messageEvent.getCancelText());
            }
        } else {
            ViewUtils.gone(cancelButton);
        }

        if (TextUtils.isEmpty(messageEvent.getConfirmText())) {
            confirmButton.setText(R.string.ty_confirm);
        } else {
            confirmButton.setText(messageEvent.getConfirmText());
        }

        messageTipLayout.setTag(android.R.attr.id);
        messageTipLayout.setVisibility(View.VISIBLE);
        messageTipText.setText(messageEvent.getMessage());

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_down_in);
        animation.setDuration(250);
        messageTipLayout.startAnimation(animation);
    }

    @Override
    public void dismissDialog() {
        // The tip layout is hidden only in onAnimationEnd, so the 250 ms slide-out stays visible
        // before the view is gone.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
        animation.setDuration(250);
        messageTipLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation annimation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ViewUtils.gone(messageTipLayout);
            }
        });
    }

    @Override
    public void setRetryVisible(boolean visible) {
        // Forwards the flag to the adapter's rename visibility.
        deviceAdapter.setRenameVisible(visible);
    }

    /**
     * Shows the fragment with custom animations in place of the tracked fragments
     */
    public void showPageWithAnim(BaseFragment fragment, @AnimRes int enter,
                                 @AnimRes int exit, @AnimRes int popEnter, @AnimRes int popExit, int id) {
        // The new transaction is begun before removeFragments commits its own removal
        // transactions. The fragment is then tracked under the same toString tag it is added with,
        // so a later removeFragments can find it. An id of -1 selects R.id.ll_main.
        final FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        removeFragments();
        fragmentMap.put(fragment.toString(), fragment);
        if (id == -1) {
            transaction.add(R.id.ll_main, fragment, fragment.toString()).commit();
        } else {
            transaction.add(id, fragment, fragment.toString()).commit();
        }
    }

    @Override
    public String getPageName() {
        return "addMeshDeviceActivity devlog";
    }

    @Override
    public void onBackPressed() {
        // An open tip is only dismissed. Otherwise tracked fragments are removed and configuration
        // is stopped. super.onBackPressed is not called, so a back press does not finish the
        // activity here.
        if (messageTipLayout.getVisibility() == View.VISIBLE) {
            dismissDialog();
        } else {
            removeFragments();
            L.d(TAG, "onBackPressed backStackEntryCount: " + getSupportFragmentManager().getBackStackEntryCount());
            presenter.stopConfig();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 811 passes the returned ssid, password and token to the presenter and then
        // finishes this screen. Request 812 parses the "mesh_success_device" JSON array into
        // MeshUiBean objects for the presenter. A null data intent is ignored in both cases.
        if (811 == requestCode) {
            if (data != null) {
                String ssid = data.getStringExtra("ssid");
                String pwd = data.getStringExtra("password");
                String token = data.getStringExtra("token");
                presenter.onScanResult(ssid, pwd, token);
                finish();
            }
        } else if (812 == requestCode) {
            if (data != null) {
                String str = data.getStringExtra("mesh_success_device");
                ArrayList<MeshUiBean> successList = (ArrayList<MeshUiBean>) JSONObject.parseArray(str, MeshUiBean.class);
                presenter.setSuccessDevices(successList);
            }
        }
    }
}
