/*
 * Drives a screen that takes a list of found mesh devices and walks the user through adding them
 * over Bluetooth or Wi-Fi. The launcher packs the devices and a config type into the intent, and
 * onCreate builds the views before handing both values to the presenter. The presenter then calls
 * back through the view interface to update the list, show success, failure or message banners,
 * and swap config fragments into ll_main. A single int, mConfigStatus, decides whether the confirm
 * button starts configuration or finishes it. Fragments shown here are tracked in mFragments by
 * their toString() tag so they can be cleared and asked about back presses.
 */
package com.tuya.smart.bluemesh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.AnimRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.adapter.MeshDeviceAdapter;
import com.tuya.smart.bluemesh.bean.MeshUiBean;
import com.tuya.smart.bluemesh.view.IAddMeshDeviceView;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.base.constant.TuyaConfigTypeEnum;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.event.type.MessageTipRequestEventModel;
import com.syteno.stencil.widget.RippleBackground;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AddMeshDevicePresenter;
import com.calverex.smart.base.utils.ThingBarUtils;
import unnamed.MeshConfigManager;
import com.calverex.smart.utils.ViewUtils;

public class AddMeshDeviceActivity extends BaseActivity implements MeshDeviceAdapter.RenameBtnOnClickListener, IAddMeshDeviceView {

    /**
     * Also returned as the page name by getPageName.
     */
    private static final String TAG = "addMeshDeviceActivity huohuo";

    private MeshDeviceAdapter adapter;
    private Button mBtnConfirm;

    /**
     * Values of mConfigStatus: NEXT_CONFIRM makes the confirm button start configuration,
     * FINISH_CONFIRM makes it call finishConfig.
     */
    public static final int NEXT_CONFIRM = 1;
    public static final int FINISH_CONFIRM = 2;

    public static final int REQUEST_CHOOSE_WIFI = 811;

    private AddMeshDevicePresenter mPresenter;

    private int mDeviceType;

    /**
     * Fragments added by this screen, keyed by the same toString() string used as their fragment
     * tag; clearFragments and canBackPressed look each one up in the fragment manager by that key.
     */
    private ConcurrentHashMap<String, BaseFragment> mFragments = new ConcurrentHashMap<>();

    private View mBackgroundView;
    private View mRlMessageTip;
    private TextView mTvMessageTip;
    private TextView mTvCancel;
    private TextView mTvConfirm;

    private RippleBackground mRippleBackground;
    private ImageView mIvCenter;
    private TextView mTvHint;

    /**
     * Values of the config type extra; doConfirm runs local Bluetooth config for 1 and EZ Wi-Fi
     * config for 2.
     */
    public static final int BLUETOOTH_CONFIG_TYPE = 1;

    public static final int WIFI_CONFIG_TYPE = 2;

    public static final String EXTRA_CONFIG_TYPE = "extra_config_type";

    /**
     * Starts this screen for a result with request code 912; context must be an Activity or the
     * cast throws. The found_device and config type keys written here are read back in
     * initPresenter.
     */
    public static void gotoAddMeshDeviceActivity(Context context, ArrayList<SearchDeviceBean> foundDevice, int type) {
        Intent intent = new Intent(context, AddMeshDeviceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("found_device", foundDevice);
        bundle.putInt(EXTRA_CONFIG_TYPE, type);
        intent.putExtras(bundle);
        L.d(TAG, "gotoAddMeshDeviceActivity :" + System.currentTimeMillis());
        ((Activity) context).startActivityForResult(intent, 912);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are set up before the presenter is created, so any callback the presenter makes
        // from its constructor finds them ready.
        setContentView(R.layout.activity_add_mesh_device);

        initTitle();
        initView();
        initPresenter();
    }

    /**
     * Starts at 0, which doConfirm treats like FINISH_CONFIRM, and becomes NEXT_CONFIRM once the
     * presenter exists; localConfigFinish, showSuccess and showFail move it to FINISH_CONFIRM.
     */
    public int mConfigStatus = 0;

    private void initPresenter() {
        // getExtras() is assumed non-null, so this screen must be opened through
        // gotoAddMeshDeviceActivity or an intent carrying the same extras.
        ArrayList<SearchDeviceBean> foundDevice = getIntent().getExtras().getParcelableArrayList("found_device");
        mDeviceType = getIntent().getExtras().getInt(EXTRA_CONFIG_TYPE);
        mPresenter = new AddMeshDevicePresenter(this, this, foundDevice, mDeviceType);

        mConfigStatus = NEXT_CONFIRM;
    }

    private void initView() {
        mBackgroundView = findViewById(R.id.rl_bg);
        mBackgroundView.setVisibility(View.INVISIBLE);
        // Returning true consumes every touch, so while the background layer is visible the list
        // and button beneath it can't be touched.
        mBackgroundView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mTvHint = (TextView) findViewById(R.id.tv_add_mesh_succ);
        mIvCenter = (ImageView) findViewById(R.id.centerImage);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(mOnClickListener);


        ListView listView = (ListView) findViewById(R.id.mesh_device_list);
        adapter = new MeshDeviceAdapter(this, this);
        listView.setAdapter(adapter);

        mRippleBackground = (RippleBackground) findViewById(R.id.content);
        // The ripple runs from here until localConfigFinish stops it.
        mRippleBackground.startRippleAnimation();

        mRlMessageTip = findViewById(com.tuya.smart.tuyaconfig.R.id.rl_message_tip);
        mRlMessageTip.setOnClickListener(mOnClickListener);
        mTvCancel = (TextView) findViewById(com.tuya.smart.tuyaconfig.R.id.tv_cancel);
        mTvCancel.setOnClickListener(mOnClickListener);
        mTvConfirm = (TextView) findViewById(com.tuya.smart.tuyaconfig.R.id.tv_confirm);
        mTvConfirm.setOnClickListener(mOnClickListener);
        mTvMessageTip = (TextView) findViewById(com.tuya.smart.tuyaconfig.R.id.tv_message_tip);
        findViewById(com.tuya.smart.tuyaconfig.R.id.tv_config_cancel).setOnClickListener(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The banner cancel and confirm buttons pass back the event model that showMessageTip
            // stored in their tag.
            if (v.getId() == R.id.status_light_option) {
                // 指示灯选项
            } else if (v.getId() == R.id.tv_config_device_help) {
                // 帮助
            } else if (v.getId() == R.id.tv_config_cancel) {
                // 取消配网
                mPresenter.cancelConfig();
            } else if (v.getId() == R.id.tv_cancel) {
                //banner取消
                mPresenter.handleMessageTip((MessageTipRequestEventModel) v.getTag(), false);
            } else if (v.getId() == R.id.tv_confirm) {
                //banner确认
                mPresenter.handleMessageTip((MessageTipRequestEventModel) v.getTag(), true);
            } else if (v.getId() == R.id.rl_message_tip) {
                //banner隐藏
                hideMessageTip();
            } else if (v.getId() == R.id.btn_confirm) {
                doConfirm();
            }
        }
    };

    private void initTitle() {
        initToolbar();
        setTitle(getString(R.string.home_add_device));
        setDisplayHomeAsUpEnabled();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void doRename(MeshUiBean meshUiBean) {
        Log.e(TAG, "doRename:" + meshUiBean.getDeviceName());
        mPresenter.renameDevice(meshUiBean);
    }

    @Override
    public void updateView(ArrayList<MeshUiBean> uiDevice, String devNum) {

        // A null list only refreshes the adapter's current rows; otherwise the rows and the hint
        // text are both replaced.
        if (uiDevice == null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.setData(uiDevice);
            mTvHint.setText(devNum);
        }
    }

    @Override
    public void localConfigFinish(List<DeviceBean> devFailList) {

        // devFailList must not be null, since its size is read below.
        mBtnConfirm.setVisibility(View.VISIBLE);

        mRippleBackground.stopRippleAnimation();
        // A non-empty fail list is shown as the failure state, and an empty one as success. Both
        // paths end in FINISH_CONFIRM, so the next confirm calls finishConfig.
        if (devFailList.size() != 0) {
            mIvCenter.setImageResource(R.drawable.ty_ez_add_failure);
            mTvHint.setText(getString(R.string.ty_mesh_ble_add_failure));
        } else {
            mIvCenter.setImageResource(R.drawable.add_mesh_succ);
            mBtnConfirm.setText(getString(R.string.user_now));

        }
        mConfigStatus = FINISH_CONFIRM;


    }

    @Override
    public void finishActivity(Intent data, boolean isConfig) {
        // Result code 1012 is set only when isConfig is true; otherwise the launcher gets no
        // explicit result.
        if (isConfig == true) {
            setResult(1012, data);
        }
        finish();
    }

    public void doConfirm() {

        // Any status other than NEXT_CONFIRM, including the initial 0, finishes instead of
        // starting.
        if (mConfigStatus == NEXT_CONFIRM) {
            // Clears the shared config manager state before each new run.
            MeshConfigManager.getInstance().reset();
            if (mDeviceType == BLUETOOTH_CONFIG_TYPE) {
                // The button is hidden during the Bluetooth run and shown again by
                // localConfigFinish; a type other than 1 or 2 only resets the manager and starts
                // nothing.
                mBtnConfirm.setVisibility(View.INVISIBLE);
                mPresenter.startLocalConfig();
            } else if (mDeviceType == WIFI_CONFIG_TYPE) {
                mPresenter.startConfig(TuyaConfigTypeEnum.EZ.getType());

            }
        } else {
            mPresenter.finishConfig();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter stop its work once the screen is torn down.
        mPresenter.onDestroy();
    }

    public void addFragment(final BaseFragment baseFragment) {
        // The new fragment is put in the map before clearFragments runs, but it is not in the
        // fragment manager yet, so findFragmentByTag misses it and it stays tracked while older
        // attached ones are removed.
        mFragments.put(baseFragment.toString(), baseFragment);
        clearFragments();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets this run even after state was saved, at the cost of the
        // transaction not being restored.
        ft.add(R.id.ll_main, baseFragment, baseFragment.toString()).commitAllowingStateLoss();

    }

    /**
     * Fades in the dark background layer and darkens the status bar to match it.
     */
    public void showBgView() {

        mBackgroundView.setBackgroundResource(com.tuya.smart.tuyaconfig.R.drawable.ty_device_config_flow_bg);
        mBackgroundView.setAnimation(AnimationUtils.loadAnimation(this, com.tuya.smart.tuyaconfig.R.anim.fade_in));
        mBackgroundView.setVisibility(View.VISIBLE);
        ThingBarUtils.setStatusBarColor(this, Color.parseColor("#4F4F4F"));

    }

    /**
     * Each tracked fragment that is still attached is removed in its own transaction and dropped
     * from the map; entries whose tag the manager can't find stay in the map.
     */
    public void clearFragments() {
        FragmentManager ft = getSupportFragmentManager();
        List<android.support.v4.app.Fragment> fragmentList = ft.getFragments();
        if (fragmentList != null) {
            Iterator<ConcurrentHashMap.Entry<String, BaseFragment>> iterator =
                    mFragments.entrySet().iterator();
            while (iterator.hasNext()) {
                ConcurrentHashMap.Entry<String, BaseFragment> next = iterator.next();
                android.support.v4.app.Fragment fragment = ft.findFragmentByTag(next.getKey());
                if (fragment != null && !fragment.isDetached()) {
                    ft.beginTransaction().remove(fragment).commitAllowingStateLoss();
                    iterator.remove();
                }
            }
        }
    }


    @Override
    public void showBgViewWithoutAnimation() {

        mBackgroundView.setBackgroundResource(com.tuya.smart.tuyaconfig.R.drawable.ty_device_config_flow_bg);
        ThingBarUtils.setStatusBarColor(this, Color.parseColor("#4F4F4F"));
        // Unlike showBgView, this also hides the confirm button, which cancelConfigFlow shows
        // again.
        mBtnConfirm.setVisibility(View.INVISIBLE);
        setViewVisible(mBackgroundView);
    }



    @Override
    public void addFragmentWithDefaultAnimation(BaseFragment fragment) {
        // A layoutId of -1 selects the default ll_main container.
        addFragment(fragment, com.tuya.smart.tuyaconfig.R.anim.slide_in_right
                , com.tuya.smart.tuyaconfig.R.anim.slide_out_left, com.tuya.smart.tuyaconfig.R.anim.slide_in_left,
                com.tuya.smart.tuyaconfig.R.anim.slide_out_right, -1);
    }

    @Override
    public void cancelConfigFlow() {
        // Nothing happens when a tracked fragment refuses the back press; stackCount is only
        // logged.
        if (canBackPressed()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            int stackCount = fragmentManager.getBackStackEntryCount();
            L.d(TAG, "backStackEntryCount: " + stackCount);
            clearFragments();
            mBtnConfirm.setVisibility(View.VISIBLE);
            ViewUtils.hide(mBackgroundView);

        }
    }

    @Override
    public void showMessageTip(MessageTipRequestEventModel eventModel) {
        // Both buttons carry the model so the click handler can pass it on to handleMessageTip.
        mTvConfirm.setTag(eventModel);
        mTvCancel.setTag(eventModel);
        // The cancel button appears only when the model allows cancelling; empty button texts fall
        // back to the default strings.
        if (eventModel.isAllowCancel()) {
            ViewUtils.show(mTvCancel);
            if (TextUtils.isEmpty(eventModel.getCancelBtTxt())) {
                mTvCancel.setText(com.tuya.smart.tuyaconfig.R.string.cancel);
            } else {
                mTvCancel.setText(eventModel.getCancelBtTxt());
            }
        } else {
            ViewUtils.hide(mTvCancel);
        }
        if (TextUtils.isEmpty(eventModel.getConfirmBtTxt())) {
            mTvConfirm.setText(com.tuya.smart.tuyaconfig.R.string.ty_confirm);
        } else {
            mTvConfirm.setText(eventModel.getConfirmBtTxt());
        }
        mRlMessageTip.setTag(android.R.attr.id);
        mRlMessageTip.setVisibility(View.VISIBLE);
        mTvMessageTip.setText(eventModel.getTip());
        // The banner slides in over 250 ms, and hideMessageTip uses the same length for the slide
        // out.
        Animation animation = AnimationUtils.loadAnimation(this, com.tuya.smart.tuyaconfig.R.anim.push_down_in);
        animation.setDuration(250);
        mRlMessageTip.startAnimation(animation);
    }

    @Override
    public void hideMessageTip() {
        Animation animation = AnimationUtils.loadAnimation(AddMeshDeviceActivity.this, com.tuya.smart.tuyaconfig.R.anim.push_up_out);
        animation.setDuration(250);
        mRlMessageTip.startAnimation(animation);
        // The banner is hidden only when the slide-out ends, so until then it still reports
        // VISIBLE and a back press during the animation calls hideMessageTip again.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ViewUtils.hide(mRlMessageTip);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void showSuccess(ArrayList<MeshUiBean> uiBeanArrayList) {

        ViewUtils.hide(mBackgroundView);
        mBtnConfirm.setVisibility(View.VISIBLE);
        mIvCenter.setImageResource(R.drawable.add_mesh_succ);
        mBtnConfirm.setText(getString(R.string.user_now));
        adapter.showRename(true);
        // Also moves to FINISH_CONFIRM, so the next confirm calls finishConfig.
        mConfigStatus = FINISH_CONFIRM;
        if (uiBeanArrayList == null) {
            adapter.notifyDataSetChanged();
        } else {
            // The hint shows the count of returned devices, e.g. a list of 3 formats the string
            // with "3".
            mTvHint.setText(String.format(getString(R.string.add_mesh_device_succ), String.valueOf(uiBeanArrayList.size())));
            adapter.setData(uiBeanArrayList);
        }


    }

    /**
     * Shows the failure image and text and moves to FINISH_CONFIRM, so the next confirm finishes
     * the flow instead of retrying.
     */
    public void showFail() {

        ViewUtils.hide(mBackgroundView);
        mBtnConfirm.setVisibility(View.VISIBLE);
        mIvCenter.setImageResource(R.drawable.ty_ez_add_failure);
        mIvCenter.setImageResource(R.drawable.ty_ez_add_failure);
        mTvHint.setText(getString(R.string.ty_mesh_ble_add_failure));
        mConfigStatus = FINISH_CONFIRM;
    }

    @Override
    public void setRename(boolean isRenameable) {
        adapter.showRename(isRenameable);
    }

    public void addFragment(final BaseFragment baseFragment, @AnimRes int enter, @AnimRes int exit,
                            @AnimRes int popEnter, @AnimRes int popExit, int layoutId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(enter, exit, popEnter, popExit);
        // Here older fragments are cleared before the new one is put in the map, the reverse of
        // the single-argument addFragment; the outcome is the same because the new fragment isn't
        // in the manager yet.
        clearFragments();
        mFragments.put(baseFragment.toString(), baseFragment);
        if (layoutId == -1) {
            ft.add(com.tuya.smart.tuyaconfig.R.id.ll_main, baseFragment, baseFragment.toString()).commitAllowingStateLoss();
        } else {
            ft.add(layoutId, baseFragment, baseFragment.toString()).commitAllowingStateLoss();
        }

    }

    /**
     * Asks each tracked, attached fragment through onBackDown; the first false stops the loop and
     * blocks going back, and with no such fragment it returns true.
     */
    private boolean canBackPressed() {
        FragmentManager ft = getSupportFragmentManager();
        List<android.support.v4.app.Fragment> fragmentList = ft.getFragments();
        if (fragmentList != null) {
            L.d(TAG, "fragment size:" + fragmentList.size());
            Iterator<ConcurrentHashMap.Entry<String, BaseFragment>> iterator =
                    mFragments.entrySet().iterator();
            while (iterator.hasNext()) {
                ConcurrentHashMap.Entry<String, BaseFragment> next = iterator.next();
                BaseFragment fragment = (BaseFragment) ft.findFragmentByTag(next.getKey());
                if (fragment != null && !fragment.isDetached()) {
                    // Fragment 的 onBackDown 返回 false 时不允许返回
                    if (!fragment.onBackDown()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }


    @Override
    public void onBackPressed() {
        // Back closes the banner first, then the config flow layer, and only when neither is
        // showing does it clear fragments and leave the screen normally.
        if (mRlMessageTip.getVisibility() == View.VISIBLE) {
            hideMessageTip();
        } else if (mBackgroundView.getVisibility() == View.VISIBLE) {
            cancelConfigFlow();
        } else {
            clearFragments();
            int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
            L.d(TAG, "onBackPressed backStackEntryCount: " + backStackEntryCount);
            super.onBackPressed();
        }
    }
}
