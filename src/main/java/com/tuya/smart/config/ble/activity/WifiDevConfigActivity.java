/*
 * Runs a Wi-Fi step of BLE device setup as the IWifiContract view: onCreate reads key_uuid and
 * key_support_5G, builds a WifiDevPresenter with both, sets up the toolbar and starts the
 * presenter. showWifiList and showWifiInfo display a given fragment through addFragmentWithAnim,
 * which clears earlier tracked fragments and records the new one in a map keyed by its toString().
 * The cancel text and the back key both go through handleBack, which stops while any tracked
 * fragment's canGoBack() is false. showWifiStatus has an empty body, so a status call neither sets
 * a result nor finishes the screen.
 */
package com.tuya.smart.config.ble.activity;

import android.os.Bundle;
import android.support.annotation.AnimRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.config.ble.view.IWifiContract;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.base.fragment.BaseFragment;
import androidx.fragment.app.FragmentTransaction;
import unnamed.R;
import unnamed.WifiDevPresenter;

public class WifiDevConfigActivity extends BaseActivity implements IWifiContract.View {

    /**
     * Set only through setPresenter; stays null when onCreate finishes early, which onDestroy
     * checks for.
     */
    private IWifiContract.Presenter presenter;

    private ConcurrentHashMap<String, BaseFragment> fragments = new ConcurrentHashMap<>();

    @Override
    public void setPresenter(IWifiContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bleconfig_wifi_container);
        String uuid = null;
        boolean support5G = false;
        if (getIntent() != null) {
            uuid = getIntent().getStringExtra("key_uuid");
            // Falls back to false when the extra is absent, and also when there is no Intent at
            // all.
            support5G = getIntent().getBooleanExtra("key_support_5G", false);
        }
        // Without a uuid the screen is closed and the presenter is not created.
        if (TextUtils.isEmpty(uuid)) {
            finish();
            return;
        }
        // The new instance is not kept here: presenter.start() below needs the WifiDevPresenter
        // constructor to have passed itself to setPresenter. initToolbar runs between construction
        // and start, and only when a uuid was given.
        new WifiDevPresenter(this, this, uuid, support5G);
        initToolbar();
        presenter.start();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.home_add_device);
        setupCancelButton();
    }


    /**
     * The click is reported to ViewTrackerAgent and then goes through onBackPressed, so Cancel
     * obeys the same canGoBack() veto as the back key; clearing the compound drawables leaves
     * plain text.
     */
    private void setupCancelButton() {
        TextView textView = setDisplayLeftTitle(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onBackPressed();
            }
        });
        textView.setText(getResources().getString(R.string.cancel));
        textView.setTextColor(getResources().getColor(R.color.uispecs_text_color_title));

        textView.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void showWifiList(BaseFragment fragment) {
        // Passes four slide animation resources in enter, exit, popEnter, popExit order;
        // showWifiInfo passes zeros instead.
        addFragmentWithAnim(fragment,
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    /**
     * Earlier tracked fragments are cleared before the new one enters the map, so that walk never
     * sees it; toString() is both the map key and the third argument on the last line, which is
     * how later lookups find it.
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
        addFragmentWithAnim(fragment, 0, 0, 0, 0);
    }

    /**
     * For each tracked key whose lookup yields a non-null fragment that is not detached, it runs
     * the manager calls on it and then drops the entry through the iterator; other entries stay.
     * Nothing is touched if the manager's list is null.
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
     * Returns true for an empty map or a null list; for example, one tracked, attached fragment
     * with canGoBack() false makes it return false and handleBack stop.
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
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; the presenter is destroyed only if onCreate reached its
        // construction.
        removeFragments();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void showWifiStatus(boolean status, String msg, String deviceId, String uuid, String deviceName) {}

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
