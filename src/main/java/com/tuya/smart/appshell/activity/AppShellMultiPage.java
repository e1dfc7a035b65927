/*
 * Hosts the app shell's tab pages in a ViewPager with swiping off, under a nav bar from
 * AppShellUiFactory. AppShellPresenter creates the fragments and tabs and decides which tab is
 * selected, then calls back through onItem to move the nav bar and the pager together. Nav bar
 * clicks go to the presenter, and page changes flow back to both the nav bar and the presenter. A
 * "tab" intent extra, matched against the names in the config's tab list, picks the first tab and
 * can switch tabs later through onNewIntent.
 */
package com.tuya.smart.appshell.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calverex.smart.api.tab.bar.INavBar;
import com.calverex.smart.appshell.R;
import com.calverex.smart.appshell.adapter.AppShellAdapter;
import com.calverex.smart.appshell.config.TabConfig;
import com.calverex.smart.appshell.view.IAppShellView;
import com.calverex.smart.appshell.widget.NoScrollViewPager;

import java.util.List;

import unnamed.AppShellConfig;
import unnamed.AppShellPresenter;
import unnamed.AppShellUiFactory;
import unnamed.BaseAppShellPage;

public class AppShellMultiPage extends BaseAppShellPage implements ViewPager.OnPageChangeListener,
        IAppShellView {

    private static final String TAG = "AppShellMultiPage";
    private AppShellAdapter mAdapter;
    private INavBar mNarBar;
    private NoScrollViewPager mAppShellViewPager;
    private FragmentActivity mActivity;
    private AppShellConfig mConfig;
    private AppShellPresenter mPresenter;

    /**
     * Passed to the presenter on each tab click; it starts as the factory's setting and
     * setShowTabAnimation can override it.
     */
    private boolean showTabAnimation = false;

    public AppShellMultiPage(FragmentActivity activity, AppShellConfig appShellConfig, int layoutId) {
        super(activity, appShellConfig, layoutId);
        this.mActivity = activity;
        this.mConfig = appShellConfig;
        // mClickListener is a field initializer, so it is already set when initView runs here in
        // the constructor body.
        initView(layoutId);
        showTabAnimation = AppShellUiFactory.getInstance().isShowTabAnimation();
    }

    @Override
    public void setShowTabAnimation(boolean animation) {
        this.showTabAnimation = animation;
    }

    @Override
    public void setOffscreenPageLimit(int size) {
        mAppShellViewPager.setOffscreenPageLimit(size);
    }

    @Override
    public void setDivider(int color, int height) {
        super.setDivider(color, height);
        mNarBar.setDivider(color, height);
    }

    @Override
    public void setTabBackgroundColor(int color) {
        super.setTabBackgroundColor(color);
        mNarBar.setBackgroundColor(color);
    }

    /**
     * The order matters: the presenter must exist before containerInit asks it for fragments, and
     * the pager must exist before navbarInit registers this page as its page-change listener.
     */
    private void initView(int layoutId) {
        ViewGroup group = (ViewGroup) activity.findViewById(layoutId);
        mActivity.getLayoutInflater().inflate(R.layout.appshell_activity_multi_page, group, true);
        initPresenter(mConfig);
        containerInit();
        navbarInit();
        tabSelectInit();
    }

    private void containerInit() {
        mAdapter = new AppShellAdapter(mActivity.getSupportFragmentManager());
        mAppShellViewPager = (NoScrollViewPager) mActivity.findViewById(R.id.app_shell_container);
        // Swiping is turned off, so pages change only through setCurrentItem in onItem.
        mAppShellViewPager.setScrollEnabled(false);
        mAppShellViewPager.setAdapter(mAdapter);
        mAdapter.addFragments(mPresenter.createFragments());
    }

    private void navbarInit() {
        ViewGroup viewGroup= (ViewGroup) mActivity.findViewById(R.id.ll_narbar);
        mNarBar= AppShellUiFactory.getInstance().getNavBar();
        mNarBar.init(mActivity,viewGroup);
        mNarBar.setTabs(mPresenter.getNavBarTabs(),mPresenter.getNavBarConfig());
        mNarBar.setOnTabClickListener(mClickListener);
        mAppShellViewPager.addOnPageChangeListener(this);
    }

    private void initPresenter(AppShellConfig config) {
        mPresenter = new AppShellPresenter(this,config);
    }

    /**
     * With no "tab" extra, or a name that matches no config entry, the presenter gets -1 and picks
     * the tab itself.
     */
    private void tabSelectInit(){
        String tabName=mActivity.getIntent().getStringExtra("tab");
        if(!TextUtils.isEmpty(tabName)){
            mPresenter.selectTab(getTabIndex(tabName),false);
        } else {
            mPresenter.selectTab(-1,false);
        }

    }

    /**
     * Returns the index stored in the first TabConfig whose name equals tabName, not that entry's
     * position in the list, or -1 when none matches.
     */
    private int getTabIndex(String tabName){
        for (TabConfig tabConfig:mConfig.tabConfigs){
            if(TextUtils.equals(tabName,tabConfig.name)){
                return tabConfig.index;
            }
        }
        return -1;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * The nav bar follows the pager without animation, and then the presenter is told which page
     * is showing.
     */
    @Override
    public void onPageSelected(int index) {
        mNarBar.selectTab(index,false);
        mPresenter.onPageSelected(index);
    }

    /**
     * Presenter callback that moves the nav bar and the pager to the same index, animating both
     * only when isScroll is true.
     */
    @Override
    public void onItem(int index, boolean isScroll) {
        mNarBar.selectTab(index,isScroll);
        mAppShellViewPager.setCurrentItem(index,isScroll);
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mPresenter.onTabClick(mActivity,view,showTabAnimation);
        }
    };

    /**
     * Unlike the first selection, an unknown tab name is ignored here, so the current tab stays.
     */
    @Override
    public void onNewIntent(Intent i) {
        String tabName=i.getStringExtra("tab");
        if(!TextUtils.isEmpty(tabName)){
            int index=getTabIndex(tabName);
            if(index>=0){
                mPresenter.selectTab(index,false);
            }
        }
    }

    @Override
    public List<Fragment> getFragments() {
        return mAdapter.getFragments();
    }

    /**
     * Asks the adapter for the fragment at the pager's current position.
     */
    @Override
    public Fragment getCurrentFragment() {
        int currentItem=mAppShellViewPager.getCurrentItem();
        return mAdapter.getItem(currentItem);
    }

    @Override
    public int getCurrentItem() {
        return mAppShellViewPager.getCurrentItem();
    }

}
