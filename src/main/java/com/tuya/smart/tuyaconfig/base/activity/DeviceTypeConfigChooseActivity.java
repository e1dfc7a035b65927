/*
 * Device-type picker screen: it builds its views, then creates a presenter that fills the type
 * list and the gateway list through the view-interface callbacks, and it listens on the SDK event
 * bus for page-close events. The intent extra extra_device_config_type selects the mode: all_dev
 * hides the config-type row and adds a mesh header, and zigbee_dev shows that row and limits the
 * list to attribute-1 types. Tapping a capability-4096 item opens gateway-based configuration, and
 * any other item goes to the shared type presenter. Fragments the presenter asks to show are
 * tracked by their toString tag so they can be removed later. Back presses close the message tip
 * first, then the configuration overlay, and only then the screen.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.AnimRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.activity.gateway.SmartGatewayActivity;
import com.tuya.smart.tuyaconfig.base.adapter.DevTypeAdapter;
import com.tuya.smart.tuyaconfig.base.adapter.GatewayAdapter;
import com.tuya.smart.tuyaconfig.base.adapter.SpacesItemDecoration;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;
import com.tuya.smart.tuyaconfig.base.scan.ScanForCameraPermissionActivity;
import com.tuya.smart.tuyaconfig.base.view.INewDeviceTypeView;
import com.tuya.smart.tuyaconfig.base.widget.NoConflictListView;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.calverex.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.MessageTipRequestEventModel;
import com.calverex.stencil.event.type.PageCloseEventModel;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.smart.android.base.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ActivityResultRouter;
import unnamed.DeviceTypeChoosePresenter;
import unnamed.DeviceTypePresenter;
import unnamed.ListViewHelper;
import unnamed.MeshHeadViewManager;
import com.calverex.smart.base.utils.ThingBarUtils;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.utils.ViewUtils;

public class DeviceTypeConfigChooseActivity extends BaseActivity implements View.OnClickListener,INewDeviceTypeView, PageCloseEvent {
    private static final String TAG = "DeviceTypeConfigChooseActivity";
    /**
     * Request code matched in onActivityResult, where results 1012, 1013 and 1014 for it either
     * route data back or just finish.
     */
    private static final int REQUEST_ADD_DEVICE = 911;
    private DeviceTypeChoosePresenter mPresenter;
    private NoConflictListView mListView;
    private DevTypeAdapter mAdapter;
    /**
     * Created during construction on the UI thread, so posted work runs on the main looper, as the
     * deferred scroll reset in updateTypeList does.
     */
    private Handler mHandler = new Handler();
    private View mRlMessageTip;
    private TextView mTvMessageTip;
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private TextView mTvConfigCancel;
    private View mBackgroundView;
    private GatewayAdapter mGatewayAdapter;
    /**
     * Holds the last gateway list pushed by the presenter. Activate clicks index into it by
     * adapter position, so it must stay in step with the adapter's data, and updateGatewayList
     * sets both together.
     */
    private List<HgwBean> mGWList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private RelativeLayout mGatewayRl;
    private TextView testTv;
    /**
     * Holds a copy of the first capability-4097 type seen in updateTypeList. It is passed to
     * openDeviceConfig when a 4096 item is tapped and no gateway exists, and it stays null until a
     * list containing such a type arrives.
     */
    private DeviceTypeBeanWrapper gatewayTypeBean;
    private String mConfigType;
    private View mConfigTypeView;
    private TextView mTipView;
    private View mZigbeeImage;
    private View mBluetoothConfigView;
    private View mBluetoothImage;
    private ScrollView mScrollView;
    /**
     * 新的流程增加mesh 的headview activity整个生命周期只创建一次
     */
    private RelativeLayout rlMeshContain;
    private View mMeshHeadView;
    private MeshHeadViewManager mMeshHeadViewManager;


    /**
     * True between onResume and onPause, and reported to the presenter through getActivityState.
     */
    private boolean isFront = false;
    /**
     * Holds fragments added through addFragment, keyed by their toString value, which is also
     * their fragment-manager tag. clearFragments removes entries through the iterator while
     * walking it.
     */
    private ConcurrentHashMap<String, BaseFragment> mFragments = new ConcurrentHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must exist before the presenter starts, because presenter callbacks such as
        // updateTypeList write into them. The event-bus registration is undone in onDestroy.
        setContentView(R.layout.config_activity_device_type_choose);
        initTitle();
        initView();
        initPresenter();
        ThingSdk.getEventBus().register(this);
    }

    private void initTitle() {
        initToolbar();
        setTitle(getString(R.string.ty_add_device_sort));
        setDisplayHomeAsUpEnabled();

        // A white title bar gets a different menu resource, and both menus open the camera scan
        // screen.
        int menuRes = R.menu.config_toolbar_dev_type;
        if (mTitleBarColor == Color.WHITE) {
            menuRes = R.menu.config_toolbar_dev_type_white;
        }

        setMenu(menuRes, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(DeviceTypeConfigChooseActivity.this, ScanForCameraPermissionActivity.class);
                intent.putExtra("extra_source_from", "4");
                ActivityUtils.startActivity(DeviceTypeConfigChooseActivity.this, intent, 0,false);
                return true;
            }
        });
    }

    private void initPresenter() {
        mPresenter = new DeviceTypeChoosePresenter(DeviceTypeConfigChooseActivity.this,this);
        mPresenter.init();
        mPresenter.start();
    }

    private void initView() {
        mConfigTypeView = findViewById(R.id.rl_config_type_contain);
        mTipView = (TextView) findViewById(R.id.tv_tip_all_dev);

        mZigbeeImage = findViewById(R.id.rl_zigbee_image);
        mZigbeeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onZigbeeClick();
            }
        });
        mBluetoothConfigView = findViewById(R.id.rl_config_type_bluetooth);
        mBluetoothImage = findViewById(R.id.rl_bluetooth_image);
        mBluetoothImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onBluetoothClick();
            }
        });
        boolean isSupportMesh = getResources().getBoolean(R.bool.is_need_blemesh_support);
        boolean isSupportBle = getResources().getBoolean(R.bool.is_need_ble_support);
        // The bluetooth row is hidden only when both the mesh and the plain BLE support flags are
        // off, so either one alone keeps it visible.
        if(!isSupportMesh && !isSupportBle){
            mBluetoothConfigView.setVisibility(View.GONE);
        }
        mAllImage = findViewById(R.id.rl_all_image);
        mAllImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onAllClick();
            }
        });

        mScrollView = (ScrollView)findViewById(R.id.scrollView);
        mListView = (NoConflictListView) findViewById(R.id.rv_device_type);
        mAdapter = new DevTypeAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index into whichever list updateTypeList last gave the adapter,
                // filtered or full.
                DeviceTypeBeanWrapper bean = (DeviceTypeBeanWrapper) mAdapter.getItem(position);
                // Capability 4096 items first store their display data as JSON in preferences
                // under device_type_config_json. With a gateway the gateway list opens; otherwise
                // configuration starts with gatewayTypeBean, which is still null if no 4097 type
                // has been seen.
                if (bean.getTypeBean().getCapability() == 4096) {
                    PreferencesUtil.set("device_type_config_json",
                            JSONObject.toJSONString(bean.getTypeBean().getDisplay()));
                    if (mPresenter.hasGateway()) {
                        mPresenter.openGatewayList(DeviceTypeConfigChooseActivity.this);
                    } else {
                        mPresenter.openDeviceConfig(DeviceTypeConfigChooseActivity.this, gatewayTypeBean);
                    }
                } else {
                    // Every other capability goes through the shared static handler.
                    DeviceTypePresenter.handleItemClick(DeviceTypeConfigChooseActivity.this, bean);
                }
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_gateway);
        mGatewayAdapter = new GatewayAdapter(this);
        mGatewayAdapter.setOnActivateListener(new GatewayAdapter.OnItemActivateClickListener() {
            @Override
            public void onActivateClick(View view, int postion) {
                // A null or empty list is skipped. An out-of-range position or a failed lookup is
                // caught and only printed, so the click is dropped.
                if (mGWList != null && mGWList.size() > 0) {
                    try {
                        HgwBean devBean = mGWList.get(postion);
                        String devId = devBean.getGwId();
                        mPresenter.activateGateway(devId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(10));
        mRecyclerView.setAdapter(mGatewayAdapter);

        mGatewayRl = (RelativeLayout) findViewById(R.id.rl_gateway_contain);
        testTv = (TextView) findViewById(R.id.tv_add_dev);
        testTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DeviceTypeConfigChooseActivity.this, SmartGatewayActivity.class).putExtra("devid","jspdjposj"));
            }
        });
        mBackgroundView = findViewById(R.id.rl_bg);

        mBackgroundView.setVisibility(View.GONE);
        // The overlay consumes every touch, so the list underneath cannot be tapped while
        // showBackgroundView has it up.
        mBackgroundView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mRlMessageTip = findViewById(R.id.rl_message_tip);
        mRlMessageTip.setOnClickListener(this);
        mTvMessageTip = (TextView) findViewById(R.id.tv_message_tip);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mTvConfirm.setOnClickListener(this);

        mTvConfigCancel = (TextView) findViewById(R.id.tv_config_cancel);
        mTvConfigCancel.setOnClickListener(this);

        //这是配置入口 extra table:
        //1.更多设备 ：all_dev
        //2.常用入口 ：zigbee_dev
        Intent intent = getIntent();
        mConfigType = intent.getStringExtra("extra_device_config_type");
        // all_dev hides the config-type row and builds the mesh header, and zigbee_dev shows the
        // row. Any other or missing value leaves the row and tip text as the layout set them and
        // skips the mesh header.
        if(TextUtils.equals(mConfigType, "all_dev")){
            mConfigTypeView.setVisibility(View.GONE);
            mTipView.setText(getString(R.string.all_dev));
            initMeshActivateView();
        } else if (TextUtils.equals(mConfigType, "zigbee_dev")){
            mConfigTypeView.setVisibility(View.VISIBLE);
            mTipView.setText(getString(R.string.frequently_add));
        }

    }

    private View mAllImage;

    private void initMeshActivateView(){
        mMeshHeadViewManager = new MeshHeadViewManager(this);
        LayoutInflater inflater = getLayoutInflater();
        rlMeshContain = (RelativeLayout)findViewById(R.id.rl_mesh_contain);
        rlMeshContain.setVisibility(View.VISIBLE);
        // createView may return null, and then the container stays visible but empty.
        mMeshHeadView = mMeshHeadViewManager.createView(inflater, rlMeshContain,false);
        if (null!=mMeshHeadView){
            rlMeshContain.addView(mMeshHeadView);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ADD_DEVICE:
                switch (resultCode) {
                    case 1012:
                        // 1012 forwards the returned data using the original launch intent, 1013
                        // routes without data, and 1014 only finishes. Other result codes keep the
                        // screen open.
                        ActivityResultRouter.routeResultWithData(this, getIntent(), data);
                        finish();
                        break;
                    case 1013:
                        ActivityResultRouter.routeResult(getIntent(), this);
                        finish();
                        break;
                    case 1014:
                        finish();
                        break;
                }
                break;
            case 912:
                if (resultCode == 1012) {
                    // For request 912 only result 1012 is handled: the device id is read from the
                    // returned intent and routed using the launch intent.
                    String devId = data.getStringExtra("extra_device_id");
                    ActivityResultRouter.routeResultWithId(getIntent(), devId);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_message_tip) {
            hideMessageTip();
        } else if (v.getId() == R.id.tv_cancel) {
            // showMessageTip stored the same request model as the tag of both buttons, so cancel
            // and confirm report that request with false or true.
            mPresenter.onMessageTipResult((MessageTipRequestEventModel) v.getTag(), false);
        } else if (v.getId() == R.id.tv_confirm) {
            mPresenter.onMessageTipResult((MessageTipRequestEventModel) v.getTag(), true);
        } else if (v.getId() == R.id.tv_config_cancel) {
            mPresenter.onConfigCancel();
        }
    }

    @Override
    public void showGateway(boolean flag) {
        if (flag) {
            mGatewayRl.setVisibility(View.VISIBLE);
        } else {
            mGatewayRl.setVisibility(View.GONE);
        }
    }

    /********************************************************Fragment********************************************************/
    @Override
    public void updateGatewayList(List<HgwBean> list) {
        // The size is logged before the adapter and mGWList are both pointed at this same list.
        L.d(TAG, "list size=" + list.size());
        mGatewayAdapter.updateData(list);
        mGWList = list;
    }

    @Override
    public void showFragment(BaseFragment fragment) {
        // Fragments slide in from the right and reverse on pop. NO_ID sends them to the
        // R.id.ll_main container.
        addFragment(fragment, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right, View.NO_ID);
    }

    @Override
    protected String getPageName() {
        return mConfigType;
    }

    /**
     * Only one tracked fragment is kept: clearFragments runs before the new one is stored, so any
     * earlier tracked fragment is removed first. Commits allow state loss, so adding after
     * onSaveInstanceState does not throw.
     */
    public void addFragment(BaseFragment baseFragment, @AnimRes int enter, @AnimRes int exit, @AnimRes int popEnter, @AnimRes int popExit, int layoutRes) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(enter, exit, popEnter, popExit);

        clearFragments();

        // The same toString value serves as map key and fragment tag, which is how clearFragments
        // and canBackPressed find the fragment again.
        mFragments.put(baseFragment.toString(), baseFragment);
        if (layoutRes == View.NO_ID) {
            fragmentTransaction
                    .add(R.id.ll_main, baseFragment, baseFragment.toString())
                    .commitAllowingStateLoss();
        } else {
            fragmentTransaction
                    .add(layoutRes, baseFragment, baseFragment.toString())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void clearFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        // An entry leaves the map only when the manager still holds an attached fragment under
        // that tag. Entries whose fragment is not found or is detached stay in the map.
        if (fragments != null) {
            L.d(TAG, "fragment size:" + fragments.size());
            Iterator<Map.Entry<String, BaseFragment>> it = mFragments.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, BaseFragment> entry = it.next();
                Fragment fragment = fragmentManager.findFragmentByTag(entry.getKey());
                if (fragment != null && !fragment.isDetached()) {
                    fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                    it.remove();
                }
            }
        }
    }

    @Override
    public void onEvent(PageCloseEventModel event) {
        // Any page-close event from the bus closes this screen; the event's content is not read.
        finish();
    }

    /********************************************************Message Tip********************************************************/
    @Override
    public void hideMessageTip() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
        // Fixed at 250 ms, the same as the show animation in showMessageTip.
        animation.setDuration(250);
        mRlMessageTip.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The tip becomes gone only when the animation ends, so during those 250 ms it
                // still counts as visible in onBackPressed.
                ViewUtils.setGone(mRlMessageTip);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void showBgViewWithoutAnimation() {
        // Only the overlay drawable and the status-bar color change here; the overlay's visibility
        // is left as it was.
        mBackgroundView.setBackgroundResource(R.drawable.config_device_config_flow_bg);
        ThingBarUtils.setStatusBarColor(this,Color.parseColor("#4F4F4F"));

    }

    @Override
    public void showMessageTip(MessageTipRequestEventModel eventModel) {
        mTvConfirm.setTag(eventModel);
        mTvCancel.setTag(eventModel);
        // Cancel is shown only when the model allows it. Empty button texts fall back to the
        // default cancel and confirm strings.
        if (eventModel.isAllowCancel()) {
            ViewUtils.setVisible(mTvCancel);
            if (TextUtils.isEmpty(eventModel.getCancelBtTxt())) {
                mTvCancel.setText(R.string.cancel);
            } else {
                mTvCancel.setText(eventModel.getCancelBtTxt());
            }
        } else {
            ViewUtils.setGone(mTvCancel);
        }

        if (TextUtils.isEmpty(eventModel.getConfirmBtTxt())) {
            mTvConfirm.setText(R.string.ty_confirm);
        } else {
            mTvConfirm.setText(eventModel.getConfirmBtTxt());
        }

        mRlMessageTip.setTag(android.R.attr.id);
        mRlMessageTip.setVisibility(View.VISIBLE);
        mTvMessageTip.setText(eventModel.getTip());

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_down_in);
        animation.setDuration(250);
        mRlMessageTip.startAnimation(animation);
    }

    @Override
    public void onBackPressed() {
        // Back closes things in layers: an open tip first, then the configuration overlay through
        // cancelConfigFlow. Only when neither is visible does the presenter exit, the fragments
        // clear and the screen go back.
        if (mRlMessageTip.getVisibility() == View.VISIBLE) {
            hideMessageTip();
        } else if (mBackgroundView.getVisibility() == View.VISIBLE) {
            cancelConfigFlow();
        } else {
            mPresenter.onExit();
            clearFragments();
            int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
            L.d(TAG, "onBackPressed backStackEntryCount: " + backStackEntryCount);
            ActivityUtils.back(this,4);
        }
    }

    /**
     * Asks each tracked, attached fragment's onBackDown in turn, and the first false ends the walk
     * and vetoes the cancel. It returns true when no fragment objects, including when nothing is
     * tracked.
     */
    private boolean canBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            L.d(TAG, "fragment size:" + fragments.size());
            Iterator<Map.Entry<String, BaseFragment>> it = mFragments.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, BaseFragment> entry = it.next();
                BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(entry.getKey());
                if (fragment != null && !fragment.isDetached()) {
                    boolean backPressed = fragment.onBackDown();
                    if (!backPressed) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    @Override
    public void cancelConfigFlow() {
        // If a fragment vetoes, nothing changes and the overlay stays up. Otherwise fragments are
        // removed, the presenter is told to exit and the overlay is hidden.
        if (canBackPressed()) {
            int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
            L.d(TAG, "backStackEntryCount: " + backStackEntryCount);
            clearFragments();

            mPresenter.onExit();
            ViewUtils.setGone(mBackgroundView);
        }
    }

    @Override
    public void showBackgroundView() {
        setViewVisible(mBackgroundView);
    }

    @Override
    public void updateTypeList(List<DeviceTypeBeanWrapper> data) {
        // Null input leaves the current list unchanged.
        if (data != null) {
            List<DeviceTypeBeanWrapper> realShowData = new ArrayList<>();
            boolean isFirstGatway = true;
            for (DeviceTypeBeanWrapper typeBean : data) {
                // Only the first capability-4097 entry is kept, rewrapped around its type bean,
                // and later ones are ignored. For example, capabilities 1, 4097, 4097 keep the
                // type at index 1.
                if(isFirstGatway && typeBean.getTypeBean().getCapability() == 4097){
                    gatewayTypeBean = new DeviceTypeBeanWrapper(typeBean.getTypeBean());
                    isFirstGatway = false;
                }
                // The attribute-1 subset is shown only in zigbee_dev mode; every other mode shows
                // the full list.
                if (typeBean.getTypeBean().getAttribute() == 1) {
                    realShowData.add(typeBean);
                }
            }
            if(TextUtils.equals(mConfigType,"zigbee_dev")){
                mAdapter.setData(realShowData);
            } else {
                mAdapter.setData(data);
            }
            ListViewHelper.updateListView(getApplicationContext(), mListView, false);
            // The scroll to the top is posted, so it runs on a later main-loop turn after the list
            // update above instead of during it.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.scrollTo(0, 0);
                }
            });
        }
    }

    @Override
    public void showToast(String str) {
        ToastUtil.showToast(this,str);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void hideBackgroundView() {
        // Unlike cancelConfigFlow, this hides the overlay without asking or clearing any
        // fragments.
        mPresenter.onExit();
        setViewGone(mBackgroundView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFront = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
    }

    @Override
    public boolean getActivityState() {
        return isFront;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
        mPresenter.onDestroy();
        // The mesh manager is created only in all_dev mode by initMeshActivateView, so its release
        // is guarded by the same check.
        if(TextUtils.equals(mConfigType,"all_dev")){
            mMeshHeadViewManager.release();
        }

    }
}
