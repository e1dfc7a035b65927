/*
 * Shows the outcome screen of a BLE device setup: onCreate copies five key_error_* extras from the
 * launching Intent into the arguments of a ConfigResultFragment and shows it in
 * frame_layout_container. Every fragment shown through addFragmentWithAnim is tracked in a map
 * keyed by its toString(), the same string given as its fragment tag. That lets removeFragments
 * clear earlier fragments before each new one, and lets canPopBack ask each of them through
 * onBackDown() whether back may proceed. The toolbar's cancel text and the system back key both
 * end in handleBack.
 */
package com.tuya.smart.config.ble.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.AnimRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.L;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.ConfigResultFragment;
import com.calverex.stencil.base.fragment.BaseFragment;
import androidx.fragment.app.FragmentTransaction;
import unnamed.R;

public class BleConfigSuccessActivity extends BaseActivity {

    /**
     * Maps each tracked fragment's toString() to the fragment; the key doubles as its fragment
     * tag, and an entry is dropped only when removeFragments actually removes that fragment.
     */
    private ConcurrentHashMap<String, BaseFragment> fragments = new ConcurrentHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bleconfig_success_container);
        // The toolbar is set up before the intent check, so even a screen that finishes at once
        // has its title and cancel text in place.
        initToolbar();
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // Missing extras come back as null and are copied on as null; each value keeps its key
        // name in the fragment's arguments.
        String errorCode = intent.getStringExtra("key_error_code");
        String errorDevId = intent.getStringExtra("key_error_devId");
        String errorMsg = intent.getStringExtra("key_error_msg");
        String errorIconUrl = intent.getStringExtra("key_error_iconUrl");
        String errorName = intent.getStringExtra("key_error_name");
        Bundle argument = new Bundle();
        ConfigResultFragment fragment = new ConfigResultFragment();
        argument.putString("key_error_code", errorCode);
        argument.putString("key_error_devId", errorDevId);
        argument.putString("key_error_msg", errorMsg);
        argument.putString("key_error_iconUrl", errorIconUrl);
        argument.putString("key_error_name", errorName);
        fragment.setArguments(argument);
        addFragment(fragment);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.home_add_device);
        setupCancelButton();
    }


    /**
     * Turns the left toolbar title into a plain Cancel text: a click is reported to
     * ViewTrackerAgent and then goes through onBackPressed, so cancel obeys the same fragment veto
     * as the back key; clearing the compound drawables removes any icon beside the text.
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

    public void addFragment(BaseFragment fragment) {
        // Zero for all four animation ids means the swap runs with no custom animation.
        addFragmentWithAnim(fragment, 0, 0, 0, 0);
    }

    /**
     * Removes each tracked fragment still found by its tag and not detached, committing one
     * transaction per fragment and only then dropping its map entry; entries whose fragment is
     * missing or detached stay in the map. Nothing happens if getFragments() returns null, and
     * removing through the iterator mid-walk is allowed because ConcurrentHashMap iterators
     * tolerate it.
     */
    public void removeFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List list = fragmentManager.getFragments();
        if (list != null) {

            L.d("BleConfigProgressActivi", "fragment size:" + list.size());

            for (Iterator<Map.Entry<String, BaseFragment>> it = fragments.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, BaseFragment> item = it.next();
                String key = item.getKey();
                Fragment targetFragment = fragmentManager.findFragmentByTag(key);
                if (targetFragment != null && !targetFragment.isDetached()) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction()
                            .remove(targetFragment);
                    transaction.commit();
                    it.remove();
                }
            }
        }
    }

    public void addFragmentWithAnim(BaseFragment fragment, @AnimRes int enter, @AnimRes int exit, @AnimRes int popEnter, @AnimRes int popExit) {
        // The new entry is put into the map only after this clear-out, so the walk never sees it.
        removeFragments();

        fragments.put(fragment.toString(), fragment);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        // The tag equals the map key, which is what findFragmentByTag in removeFragments and
        // canPopBack relies on; commit() schedules the change rather than running it at once.
        transaction.replace(R.id.frame_layout_container, fragment, fragment.toString()).commit();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    public void handleBack() {
        // Any tracked, attached fragment whose onBackDown() is false blocks the back action
        // entirely.
        if (!canPopBack()) {
            return;
        }
        L.d("BleConfigProgressActivi", "backStackEntryCount: " + getSupportFragmentManager().getBackStackEntryCount());
        super.onBackPressed();
    }

    /**
     * Returns true when nothing objects, including an empty map or a null fragment list; for
     * example, one tracked, attached fragment whose onBackDown() returns false gives false.
     */
    private boolean canPopBack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List fm = fragmentManager.getFragments();
        if (fm != null) {

            L.d("BleConfigProgressActivi", "fragment size:" + fm.size());

            for (Map.Entry<String, BaseFragment> item : fragments.entrySet()) {
                String key = item.getKey();
                BaseFragment targetFragment = (BaseFragment) fragmentManager.findFragmentByTag(key);
                if (targetFragment != null && !targetFragment.isDetached() && !targetFragment.onBackDown()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public String getPageName() {
        // Returns the same string this class uses as its log tag.
        return "BleConfigProgressActivi";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes the focus change to Matrix's AppMethodBeat for its trace.
        AppMethodBeat.at(this, hasFocus);
    }
}
