/*
 * Runs a Wi-Fi step of BLE device setup as the view side of an IWifiContract pair: onCreate needs
 * a key_uuid extra, builds a FreeWifiPresenter for it and starts the presenter. showWifiList and
 * showWifiInfo display a given fragment, with and without slide animations, through
 * addFragmentWithAnim, which clears earlier tracked fragments and records the new one in a map
 * keyed by its toString(). Back is passed on only when no tracked fragment's canGoBack() says no.
 * showWifiStatus returns the outcome to the caller as a RESULT_OK Intent and finishes.
 */
package com.tuya.smart.config.ble.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.AnimRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.config.ble.view.IWifiContract;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.base.fragment.BaseFragment;
import androidx.fragment.app.FragmentTransaction;
import unnamed.FreeWifiPresenter;
import unnamed.R;
import com.calverex.smart.utils.CommonUtil;

public class FreeBleWifiDevConfigActivity extends BaseActivity implements IWifiContract.View {

    /**
     * Set only through setPresenter; stays null when onCreate returns early on a missing uuid,
     * which onDestroy checks for.
     */
    private IWifiContract.Presenter presenter;

    private ConcurrentHashMap<String, BaseFragment> fragments = new ConcurrentHashMap<>();

    @Override
    public void setPresenter(IWifiContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bleconfig_container);
        String uuid = null;
        if (getIntent() != null) {
            uuid = getIntent().getStringExtra("key_uuid");
        }
        // A missing uuid finishes the screen with a failed status, and no presenter is built.
        if (TextUtils.isEmpty(uuid)) {
            // The caller still gets RESULT_OK, with key_msg set, empty key_uuid and
            // key_deviceName, and no key_deviceId.
            showWifiStatus(false,"device uuid is missing","","","");
            return;
        }
        // The new instance is not kept here: presenter.start() works only if the FreeWifiPresenter
        // constructor has passed itself to setPresenter, otherwise presenter is still null on the
        // next line.
        new FreeWifiPresenter(this,uuid);
        presenter.start();
    }

    @Override
    public void initSystemBarColor() {
        CommonUtil.setStatusBarColor(this, Color.TRANSPARENT, true, true);
    }

    @Override
    public void showWifiList(BaseFragment fragment) {
        // Passes four slide animation resources in enter, exit, popEnter, popExit order.
        addFragmentWithAnim(fragment,
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right);
    }


    /**
     * Clears earlier tracked fragments before the new one is put into the map, so that walk never
     * sees it; the fragment's toString() is both the map key and the third argument on the last
     * line, and removeFragments and canPopBack look fragments up by these same keys.
     */
    public void addFragmentWithAnim(BaseFragment fragment, @AnimRes int enter, @AnimRes int exit, @AnimRes int popEnter, @AnimRes int popExit) {
        removeFragments();

        fragments.put(fragment.toString(), fragment);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.a();
        transaction.a(enter, exit, popEnter, popExit);
        transaction.b(R.id.frame_layout_container, fragment, fragment.toString()).d();
    }

    @Override
    public void showWifiInfo(BaseFragment fragment) {
        // Shown with every animation id zero, unlike showWifiList.
        addFragmentWithAnim(fragment, 0, 0, 0, 0);
    }

    /**
     * Walks the tracked map; for each key whose lookup yields a non-null fragment that is not
     * detached, it runs the manager calls on it and then drops the entry through the iterator,
     * which ConcurrentHashMap allows mid-walk. Other entries stay, and if the manager's list is
     * null nothing is touched.
     */
    public void removeFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List list = fragmentManager.e();
        if (list != null) {

            L.d("WifiDevConfigActivity", "fragment size:" + list.size());

            for (Iterator<Map.Entry<String, BaseFragment>> it = fragments.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, BaseFragment> item = it.next();
                String key = item.getKey();
                Fragment targetFragment = fragmentManager.a(key);
                if (targetFragment != null && !targetFragment.isDetached()) {
                    FragmentTransaction transaction = fragmentManager.a()
                            .a(targetFragment);
                    transaction.d();
                    it.remove();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    public void handleBack() {
        if (!canPopBack()) {
            return;
        }
        L.d("WifiDevConfigActivity", "backStackEntryCount: " + getSupportFragmentManager().d());
        super.onBackPressed();
    }

    /**
     * Returns false at the first tracked, attached fragment whose canGoBack() is false, and true
     * otherwise, including for an empty map or a null list.
     */
    private boolean canPopBack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List fm = fragmentManager.e();
        if (fm != null) {

            L.d("WifiDevConfigActivity", "fragment size:" + fm.size());

            for (Map.Entry<String, BaseFragment> item : fragments.entrySet()) {
                String key = item.getKey();
                BaseFragment targetFragment = (BaseFragment) fragmentManager.a(key);
                if (targetFragment != null && !targetFragment.isDetached() && !targetFragment.canGoBack()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void showWifiStatus(boolean status,String msg,String deviceId,String uuid, String deviceName) {
        Intent intent = new Intent();

        intent.putExtra("key_uuid", uuid);
        intent.putExtra("key_deviceName", deviceName);
        if (status) {
            intent.putExtra("key_deviceId", deviceId);
        }
        intent.putExtra("key_msg", msg);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; the presenter is destroyed only if onCreate got far enough
        // for it to be set.
        removeFragments();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public String getPageName() {
        return "WifiDevConfigActivity";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
