/*
 * Runs a device setup flow for the device named by the key_uuid extra, driven by a
 * WifiConfigPresenter and laid out with bleconfig_wifi_container. The presenter replaces the shown
 * screen through initFragment and replaceFragment, each of which first removes the fragments
 * tracked in mFragments by tag. Back presses are offered to the shown fragments before default
 * handling, and on destroy the fragments are cleared and the presenter is stopped.
 */
package com.tuya.smart.bleconfig.activity;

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

import unnamed.WifiConfigPresenter;

public class WifiDevConfigActivity extends BaseActivity implements IWifiContract.View {

    private final static String TAG = "WifiDevConfigActivity";
    private IWifiContract.Presenter mPresenter;
    /**
     * Keys are each fragment's toString(), reused as its FragmentManager tag so later lookups by
     * tag find the same fragment.
     */
    private ConcurrentHashMap<String, BaseFragment> mFragments = new ConcurrentHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bleconfig_wifi_container);
        String uuid = null;
        if (getIntent() != null) {
            uuid = getIntent().getStringExtra("key_uuid");
        }
        // Without a uuid the screen is closed and the presenter is not created.
        if (TextUtils.isEmpty(uuid)) {
            finish();
            return;
        }
        // Nothing keeps the new presenter here; start() below depends on its constructor having
        // handed itself to setPresenter.
        new WifiConfigPresenter(this, this, uuid);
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
        // Forward moves slide in from the right; the pop animations reverse that direction.
        addFragment(fragment, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public void addFragment(BaseFragment fragment, @AnimRes int enterAnim, @AnimRes int exitAnim,
                            @AnimRes int popEnter, @AnimRes int popExit) {
        clearFragments();
        mFragments.put(fragment.toString(), fragment);
        FragmentTransaction fragmentTransition = getSupportFragmentManager().beginTransaction();
        fragmentTransition.setCustomAnimations(enterAnim, exitAnim, popEnter, popExit);
        fragmentTransition.replace(R.id.frame_layout_container, fragment, fragment.toString())
                .commitAllowingStateLoss();
    }

    @Override
    public void initFragment(BaseFragment fragment) {
        // Passing 0 for every animation shows the first screen with no transition.
        addFragment(fragment, 0, 0, 0, 0);
    }

    /**
     * A tracked fragment is removed from the manager and from the map only when it is found by its
     * tag and not detached; unmatched entries remain tracked.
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
        // A fragment that handles the back press stops it here, so the default behaviour runs only
        // when all shown fragments let it pass.
        if (!canBackPressed()) {
            return;
        }
        L.d(TAG, "backStackEntryCount: " + getSupportFragmentManager().getBackStackEntryCount());
        super.onBackPressed();
    }

    /**
     * Returns false at the first attached tracked fragment whose onBackDown() returns false, and
     * true when no fragment objects or none is tracked.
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
        // Fragments are cleared before the presenter stops; the null check covers the missing-uuid
        // path, where no presenter was ever set.
        clearFragments();
        if (mPresenter != null) {
            mPresenter.stop();
        }
    }

    @Override
    public void onConfigResult(boolean success, String msg, String name, String id, String deviceId) {

    }
}
