/*
 * Multi-tab shell page. It inflates a layout into the container, then creates the presenter with
 * this page as its view. Next it builds a fragment adapter from the presenter's fragments on a
 * pager that cannot be swiped. It then attaches the nav bar and selects the tab named by the
 * intent or the configured default. Nav bar clicks go to the presenter. Pager page changes update
 * both the nav bar and the presenter. The steps in `initView` must run in order: the adapter needs
 * the presenter's fragments, and `initNavBar` needs the pager.
 */
package com.calverex.smart.appshell.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.tab.bar.INavBar;
import com.calverex.smart.appshell.R;
import com.calverex.smart.appshell.adapter.AppShellAdapter;
import com.calverex.smart.appshell.config.AppShellConfig;
import com.calverex.smart.appshell.config.TabConfig;
import com.calverex.smart.appshell.presenter.AppShellPresenter;
import com.calverex.smart.appshell.view.IAppShellView;
import com.calverex.smart.appshell.widget.NoScrollViewPager;
import com.calverex.smart.appshell.widget.SmartCacheViewPager;
import com.calverex.smart.tab.ThingTabConfig;

import java.util.List;

public class AppShellMultiPage extends AppShellPage implements IAppShellView, SmartCacheViewPager.OnPageChangeListener {

    private AppShellPresenter presenter;

    private INavBar navBar;

    /**
     * Passed to the presenter on each tab click; the constructor sets it from the tab config after
     * init, and `setSmoothSwitch` can override it later.
     */
    private boolean smoothSwitch = false;

    private NoScrollViewPager viewPager;

    private FragmentActivity activity2;

    private AppShellConfig config2;

    private AppShellAdapter adapter;

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.onTabClick2(activity2, v, smoothSwitch);
        }
    };

    public AppShellMultiPage(FragmentActivity activity, AppShellConfig config, int containerId) {
        super(activity, config, containerId);
        activity2 = activity;
        config2 = config;
        initView(containerId);
        smoothSwitch = ThingTabConfig.getInstance().isCustomized();
    }

    private void selectTabFromIntent() {
        String tabName = activity2.getIntent().getStringExtra("tab");
        if (!TextUtils.isEmpty(tabName)) {
            // An unknown or missing tab name gives -1, which is passed to the presenter unchanged
            // here.
            presenter.selectTab(findTabIndex(tabName), false);
        } else {
            presenter.selectTab(findTabIndex(config2.defaultSelect), false);
        }
    }

    private void setupViewPager() {
        adapter = new AppShellAdapter(activity2.getSupportFragmentManager()) ;
        // After the fragment manager restores a fragment, the presenter's list is pointed at the
        // restored instance.
        adapter.setFragmentRestoredListener(new AppShellAdapter.FragmentRestoredListener() {
            @Override
            public void onFragmentRestored(int position, Fragment old, Fragment restored) {
                presenter.updateFragment(position, restored);
            }
        });
        adapter.setFragments(presenter.getFragments());

        viewPager = (NoScrollViewPager) activity2.findViewById(R.id.viewPagerId);
        // Swiping is off, so pages change only through programmatic selection.
        viewPager.setScrollEnabled(false);
        viewPager.setAdapter(adapter);
    }

    /**
     * Linear search where the first matching name wins; it returns the tab's configured index and
     * -1 when nothing matches.
     */
    private int findTabIndex(String tabName) {
        for (TabConfig tab : config2.tabConfigs) {
            if (TextUtils.equals(tabName, tab.name)) {
                return tab.index;
            }
        }
        return -1;
    }

    private void createPresenter(AppShellConfig config) {
        presenter = new AppShellPresenter(AppShellMultiPage.this, config);
    }

    private void initView(int containerId) {
        ViewGroup container = (ViewGroup) activity.findViewById(containerId);
        activity2.getLayoutInflater().inflate(R.layout.multiPageLayout, container, true);
        createPresenter(config2);
        setupViewPager();
        initNavBar();
        selectTabFromIntent();
    }

    private void initNavBar() {
        ViewGroup container = (ViewGroup) activity2.findViewById(R.id.navBarContainerId);
        navBar = ThingTabConfig.getInstance().getNavBar();
        navBar.init(activity2, container);
        navBar.setTabs(presenter.getTabViews(), presenter.getFragmentTabViews());
        navBar.setOnTabClickListener(tabClickListener);
        // Registered last, after the pager is set up, so page selections keep the nav bar and
        // presenter in step.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void selectTab(int index, boolean smooth) {
        // Nav bar and pager are updated with the same index and animation flag.
        navBar.selectTab(index, smooth);
        viewPager.setCurrentItem(index, smooth);
    }

    @Override
    public Fragment getCurrentFragment() {
        int index = viewPager.getCurrentItem();
        return adapter.getItem(index);
    }

    @Override
    public List<Fragment> getFragments() {
        return adapter.getFragments();
    }

    @Override
    public void onPageNewIntent(Intent intent) {
        String tab = intent.getStringExtra("tab");
        if (!TextUtils.isEmpty(tab)) {
            int index = findTabIndex(tab);
            // Unlike initial selection, an unknown tab name in a new intent is ignored.
            if (index >= 0) {
                presenter.selectTab(index, false);
            }
        }
    }

    @Override
    public void onNavScrolled(int position, int positionOffset) {
        super.onNavScrolled(position, positionOffset);
        navBar.onNavScrolled(position, positionOffset);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The nav bar moves without animation here, and the presenter is told which tab is now
        // current.
        navBar.selectTab(position, false);
        presenter.switchTab(position);
    }

    @Override
    public void setOffscreenLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    @Override
    public void setSmoothSwitch(boolean smooth) {
        smoothSwitch = smooth;
    }

    @Override
    public void onNavSelected(int position) {
        super.onNavSelected(position);
        navBar.onNavSelected(position);
    }
}
