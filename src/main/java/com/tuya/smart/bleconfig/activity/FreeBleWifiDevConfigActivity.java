/*
 * Hosts a device setup flow for the device named by the key_uuid extra, driven by a
 * BleConfigPresenter through IWifiContract.View. The presenter swaps screens with initFragment or
 * replaceFragment and reports the end with onConfigResult, which sets the activity result and
 * finishes. Each shown fragment is tracked in mFragments so it can be removed before the next one
 * is added, asked first on back presses, and cleared when the activity is destroyed.
 */
package com.tuya.smart.bleconfig.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.AnimRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;

import com.tuya.bleconfig.R;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.bleconfig.view.IWifiContract;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.base.fragment.BaseFragment;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.BleConfigPresenter;

public class FreeBleWifiDevConfigActivity extends BaseActivity implements IWifiContract.View {

    private final static String TAG = "WifiDevConfigActivity";
    private IWifiContract.Presenter mPresenter;
    /**
     * Maps each added fragment's toString() to the fragment; the same string is its
     * FragmentManager tag, which is how clearFragments and canBackPressed find it again.
     */
    private ConcurrentHashMap<String, BaseFragment> mFragments = new ConcurrentHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bleconfig_container);
        String uuid = null;
        if (getIntent() != null) {
            uuid = getIntent().getStringExtra("key_uuid");
        }
        // With no uuid a failure result is set, finish() is requested and no presenter is built.
        if (TextUtils.isEmpty(uuid)) {
            onConfigResult(false, "device uuid is missing", "", "", "");
            return;
        }
        // The presenter is not kept here; mPresenter is assigned only in setPresenter, so the
        // constructor must have called it before start() runs two lines below.
        new BleConfigPresenter(this, uuid);
        initToolbar();
        mPresenter.start();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(R.string.home_add_device);
        setDisplayHomeAsUpEnabled();
    }

    @Override
    public void replaceFragment(BaseFragment fragment) {
        // Slide animations are used for forward moves and for the reverse when popping.
        addFragment(fragment, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public void addFragment(BaseFragment fragment, @AnimRes int enterAnim, @AnimRes int exitAnim,
                            @AnimRes int popEnter, @AnimRes int popExit) {
        // Tracked fragments are taken out first, so the container never holds an earlier tracked
        // fragment beside the new one.
        clearFragments();
        mFragments.put(fragment.toString(), fragment);
        FragmentTransaction fragmentTransition = getSupportFragmentManager().beginTransaction();
        fragmentTransition.setCustomAnimations(enterAnim, exitAnim, popEnter, popExit);
        fragmentTransition.replace(R.id.frame_layout_container, fragment, fragment.toString())
                .commitAllowingStateLoss();
    }

    @Override
    public void initFragment(BaseFragment fragment) {
        // Zero animation ids make the first screen appear without a transition.
        addFragment(fragment, 0, 0, 0, 0);
    }

    /**
     * Only entries whose fragment is still found by tag and not detached are removed from both the
     * manager and the map; any other entry stays in mFragments. Removal goes through the iterator
     * so the map shrinks safely while it is walked.
     */
    public void clearFragments() {
        FragmentManager manager = getSupportFragmentManager();
        List<Fragment> fragmentList = manager.getFragments();
        if (null != fragmentList) {
            L.d(TAG, "fragment size:" + fragmentList.size());
            Iterator<Map.Entry<String, BaseFragment>> iterator = mFragments.entrySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next().getKey();
                Fragment cacheFragment = manager.findFragmentByTag(key);
                if (cacheFragment != null && !cacheFragment.isDetached()) {
                    manager.beginTransaction().remove(cacheFragment).commitAllowingStateLoss();
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void setPresenter(IWifiContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onBackPressed() {
        cancelConfigFlow();
    }

    public void cancelConfigFlow() {
        // When a shown fragment consumes the back press nothing else happens; otherwise default
        // back handling runs.
        if (!canBackPressed()) {
            return;
        }
        L.d(TAG, "backStackEntryCount: " + getSupportFragmentManager().getBackStackEntryCount());
        super.onBackPressed();
    }

    /**
     * Asks each tracked, attached fragment onBackDown(); the first false vetoes the back press.
     * With no tracked fragments, or none still attached, it returns true.
     */
    private boolean canBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        List<Fragment> fragmentList = manager.getFragments();
        if (null != fragmentList) {
            L.d(TAG, "fragment size:" + fragmentList.size());
            for (Map.Entry<String, BaseFragment> entry : mFragments.entrySet()) {
                String key = entry.getKey();
                BaseFragment cacheFragment = (BaseFragment) manager.findFragmentByTag(key);
                if (cacheFragment != null && !cacheFragment.isDetached()) {
                    if (!cacheFragment.onBackDown()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter stays null when onCreate returned early for a missing uuid, hence the null
        // check before stop().
        clearFragments();
        if (mPresenter != null) {
            mPresenter.stop();
        }
    }

    @Override
    public void onConfigResult(boolean success, String msg, String name, String id, String deviceId) {
        Intent intent = new Intent();
        intent.putExtra("key_uuid", id);
        intent.putExtra("key_deviceName", deviceId);
        if (success) {
            intent.putExtra("key_deviceId", name);
        }
        intent.putExtra("key_msg", msg);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
