/*
 * Builds a sharing-management screen for one device, with a member-sharing page, a Matter-sharing
 * page, or both. The device id comes from the "SHARE_DEVICE_ID" extra, or from "devId" if that is
 * absent. The id is looked up in the device plugin's cached device list, and the result decides
 * which fragments are created. Both fragments receive the same argument bundle holding the id. The
 * pages sit in a ViewPager2 that is tied to a TabLayout, and tab titles come from a fixed
 * two-entry list indexed by page position.
 */
package com.calverex.smart.sharedevice.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.base.utils.ThingBarUtils;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.ui.fragment.MatterShareManagerFragment;
import com.calverex.smart.sharedevice.ui.fragment.MemberShareManagerFragment;
import com.calverex.smart.theme.R;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareDeviceManagerActivity extends BaseActivity {
    /**
     * Runs after initToolbar in onCreate and gives the toolbar and the status bar the same colour,
     * R.color.d, so the top of the screen reads as one band.
     */
    private void initTitleBar() {
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
        getToolBar().setBackgroundColor(getResources().getColor(R.color.d));
        setTitle(getString(com.calverex.smart.sharedevice.R.string.o));
        getWindow().setStatusBarColor(getResources().getColor(R.color.d));
    }

    /**
     * tabTitles always holds two entries, so only positions 0 and 1 are valid. When only the
     * Matter page exists, it sits at position 0 and takes the first title, but the tab row stays
     * hidden in that case.
     */
    private static void setTabText(List tabTitles, TabLayout.Tab tab, int position) {
        tab.setText((CharSequence) tabTitles.get(position));
    }

    /**
     * Returns null when the device plugin service is not registered. onCreate treats a null device
     * as non-Matter, so only the member page is added, unless openForm is 2.
     */
    public DeviceBean getDevice(String devId) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.getDevListCacheManager().getDev(devId);
    }

    @Override
    @NonNull
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    protected String getPageName() {
        return "ShareDeviceManagerActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calverex.smart.sharedevice.R.layout.b);
        initToolbar();
        // setNavigationBarContrastEnforced exists only from API 29 (Q), so the navigation-bar
        // styling is limited to those releases here. onResume recolours the bar on every release.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
            ThingBarUtils.setLightNavigationBar(this, true);
            ThingBarUtils.setNavigationBarColor(this, getResources().getColor(R.color.d));
        }
        initTitleBar();
        String devId = getIntent().getStringExtra("SHARE_DEVICE_ID");
        // openForm defaults to 0 when the extra is missing. Only the value 2 changes behaviour
        // below.
        int openForm = getIntent().getIntExtra("OPEN_FORM", 0);
        if (devId == null) {
            devId = getIntent().getStringExtra("devId");
        }
        String currentDevId = devId;
        List tabTitles = Arrays.asList(getResources().getString(com.calverex.smart.sharedevice.R.string.L),
                getResources().getString(com.calverex.smart.sharedevice.R.string.U));
        TabLayout tabLayout = (TabLayout) findViewById(com.calverex.smart.sharedevice.R.id.z0);
        ViewPager2 viewPager = (ViewPager2) findViewById(com.calverex.smart.sharedevice.R.id.p1);
        final List<Fragment> fragments = new ArrayList<>();
        // The tabs start hidden and are shown only once two pages exist, so a
        // single page never shows one lone tab.
        tabLayout.setVisibility(View.GONE);
        Bundle args = new Bundle();
        args.putString("SHARE_DEVICE_ID", currentDevId);
        DeviceBean deviceBean = getDevice(currentDevId);
        // Member sharing is skipped when opened in mode 2 or for Matter devices with protocol attributes
        if (openForm != 2 && (deviceBean == null || !deviceBean.isMatter() || deviceBean.getProtocolAttribute() <= 0)) {
            Fragment memberShareManagerFragment = new MemberShareManagerFragment();
            memberShareManagerFragment.setArguments(args);
            fragments.add(memberShareManagerFragment);
        }
        // The Matter page depends only on isMatter, not on openForm. It is added after the member
        // page, so it is at position 1 whenever both exist.
        if (deviceBean != null && deviceBean.isMatter()) {
            Fragment matterShareManagerFragment = new MatterShareManagerFragment();
            matterShareManagerFragment.setArguments(args);
            fragments.add(matterShareManagerFragment);
        }
        // The adapter reads the final fragments list captured here. The list is filled before
        // setAdapter, and both the count and the pages come from it.
        FragmentStateAdapter fragmentStateAdapter = new FragmentStateAdapter(this) {
            @Override
            @NonNull
            public Fragment createFragment(int position) {
                return (Fragment) fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(fragmentStateAdapter);
        // A limit of 2 keeps both pages alive once created, so switching tabs does not rebuild
        // them.
        viewPager.setOffscreenPageLimit(2);
        // Swiping is turned off, so pages change only through the tabs.
        viewPager.setUserInputEnabled(false);
        // autoRefresh is false, so titles are set when the mediator attaches and are not redrawn
        // on later adapter changes.
        new TabLayoutMediator(tabLayout, viewPager, false, (tab, i) -> setTabText(tabTitles, tab, i)).attach();
        if (fragments.size() == 2) {
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setCurrentItem(0);
        }
        // With openForm 2 the member page is never added, so the single page here is the Matter
        // one. The title becomes R.string.U, the same string used as the second tab title.
        if (fragments.size() == 1 && openForm == 2) {
            setTitle(getString(com.calverex.smart.sharedevice.R.string.U));
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThingBarUtils.setNavigationBarColor(this, getResources().getColor(R.color.d));
    }
}
