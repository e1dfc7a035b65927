/*
 * Hosts the configuration flow for one sub-device named by the "key_uuid" extra and shows the
 * fragment built for it by BleConfigFragmentFactory. Every exit through finishWithResult returns
 * RESULT_OK with the uuid, an empty device name and a message; this covers a missing uuid and the
 * 120 s timeout. fragmentMap keys each shown fragment by its toString, which is also its
 * transaction tag. That lets showing a new fragment first clear earlier entries, and lets a back
 * press go through only when every tracked attached fragment allows it.
 */
package com.tuya.smart.config.ble.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.AnimRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.BleConfigFragmentFactory;
import com.calverex.stencil.base.fragment.BaseFragment;
import unnamed.R;
import com.calverex.smart.utils.CommonUtil;
import unnamed.fk;

/**
 * 单个子设备配网的界面，内部维护配网的fragment
 */
public class BleConfigProgressActivity extends BaseActivity {

    /**
     * Holds the 120 s timeout runnable; onDestroy removes it so it cannot fire after the screen is
     * gone.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private String deviceUuid;

    /**
     * Keyed by fragment.toString(), the same string used as the transaction tag, so the map keys
     * can be used to look the fragments up by tag.
     */
    private ConcurrentHashMap<String, BaseFragment> fragmentMap = new ConcurrentHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bleconfig_container);
        if (getIntent() != null) {
            deviceUuid = getIntent().getStringExtra("key_uuid");
        }
        if (TextUtils.isEmpty(deviceUuid)) {
            finishWithResult("ERROR_PARAM", "device uuid is missing");
            // Returning here means no fragment is shown and the timeout is never posted.
            return;
        }
        showFragment(BleConfigFragmentFactory.create(deviceUuid));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 如果2分钟都没有绑定成功，就认为是失败了
                finishWithResult("ERROR_TIME_OUT", "time out");
            }
        }, 120 * 1000);
    }

    private void finishWithResult(String code, String msg) {
        Intent intent = new Intent();
        intent.putExtra("key_uuid", deviceUuid);
        intent.putExtra("key_deviceName", "");
        intent.putExtra("key_msg", msg);
        // Error exits also use RESULT_OK, so callers can only tell outcomes apart through the
        // key_msg extra, such as "time out".
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void initSystemBarColor() {
        CommonUtil.setStatusBarColor(this, 0, true, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    public void showFragment(BaseFragment fragment) {
        showFragmentWithAnim(fragment, 0, 0, 0, 0);//不显示动画
    }

    /**
     * 移除当前已添加且未脱离的碎片
     */
    public void removeDetachedFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.e();
        if (fragments != null) {
            L.d("BleConfigProgressActivi", "fragment size:" + fragments.size());
            Iterator<Map.Entry<String, BaseFragment>> entries = fragmentMap.entrySet().iterator();
            // Only the map is iterated; the fragment list is used just for the null check and the
            // logged size.
            while (entries.hasNext()) {
                // 移除未脱离的碎片
                Fragment familyFragment = fragmentManager.a(entries.next().getKey());
                if (familyFragment != null && !familyFragment.isDetached()) {
                    fragmentManager.a().a(familyFragment).d();
                    // Only found, non-detached entries are dropped from the map; entries whose tag
                    // finds nothing or a detached fragment stay in it.
                    entries.remove();
                }
            }
        }

    }

    public void showFragmentWithAnim(BaseFragment fragment, @AnimRes int enter
                    , @AnimRes int exit, @AnimRes int popEnter, @AnimRes int popExit
    ) {
        removeDetachedFragments();
        // The new fragment is added only after the cleanup pass, so that pass cannot drop its own
        // entry.
        fragmentMap.put(fragment.toString(), fragment);
        fk transaction = getSupportFragmentManager().a();
        transaction.a(enter, exit, popEnter, popExit);
        transaction.b(R.id.frame_layout_container, fragment, fragment.toString()).d();
    }

    @Override
    public void onBackPressed() {
        tryPopBack();
    }

    public void tryPopBack() {
        // If any tracked fragment refuses, the back press is swallowed entirely and nothing is
        // popped.
        if (!canPopFragments()) {
            return;
        }
        L.d("BleConfigProgressActivi", "backStackEntryCount: " + getSupportFragmentManager().d());
        super.onBackPressed();
    }

    /**
     * 判断当前的碎片是否都允许返回
     *
     */
    private boolean canPopFragments(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.e();
        if (fragments != null) {
            L.d("BleConfigProgressActivi", "fragment size:" + fragments.size());
            Iterator<Map.Entry<String, BaseFragment>> entries = fragmentMap.entrySet().iterator();
            while (entries.hasNext()) {
                // The cast holds because only BaseFragment instances are ever put into
                // fragmentMap under these tags.
                BaseFragment familyFragment = (BaseFragment) fragmentManager.a(entries.next().getKey());
                // A tag that finds no fragment, or a detached fragment, does not block going back;
                // only an attached fragment that refuses does.
                if (familyFragment != null && !familyFragment.isDetached() && !familyFragment.isBackAllowed()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        return false;
    }

    @Override
    public String getPageName() {
        return "BleConfigProgressActivi";
    }
}
