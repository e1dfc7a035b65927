/*
 * Home page fragment that shows the current home's rooms and devices in a pull-to-refresh list,
 * with a dashboard header and, when a home is selected, a scene view below it. onCreateView builds
 * the views, managers and presenter in a fixed order, then starts loading. The presenter calls
 * back through the view interface methods to update data, toggle tips and end loading. The header
 * container is read by child count: index 0 is the dashboard and index 1 is the scene view. The
 * static sHomeId records the home whose dashboard was last loaded, so the dashboard reloads only
 * when the current home changes.
 */
package com.tuya.smart.homepage.family.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.tuya.android.mist.flex.node.text.MistFontManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.api.tab.BackPressObserver;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.homepage.R;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.homepage.family.adapter.RoomDevAdapter;
import com.tuya.smart.homepage.family.bean.HomeItemUIBean;
import com.tuya.smart.homepage.family.manager.HomeFuncManager;
import com.tuya.smart.homepage.family.manager.SwipeSlideManager;
import com.tuya.smart.homepage.family.view.IFamilyHomeListFragmentView;
import com.tuya.smart.homepage.widget.HomepageRefreshHeadLayout;
import com.tuya.smart.router.TuyaProxy;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.calverex.smart.utils.DialogUtil;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.calverex.smart.device.list.api.bean.RoomUIBean;
import com.calverex.stencil.config.ThingAppConfig;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.ActivityHashMap;
import com.calverex.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.EnvUtils;
import com.calverex.stencil.utils.PreferencesGlobalUtil;
import com.syteno.stencil.utils.TYRCTFileUtil;
import com.calverex.stencil.utils.ViewUtil;

import java.io.File;
import java.util.List;

import com.calverex.smart.uispecs.component.util.Utils;
import unnamed.FamilyHomeListPresenter;
import unnamed.HomeActionBusiness;
import unnamed.HomeFamilyDeviceListManager;
import unnamed.HomeHeadViewManager;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.utils.ViewUtils;

public class FamilyMistDeviceListFragment extends BaseFragment implements BackPressObserver, IFamilyHomeListFragmentView {

    private static final String TAG = "FamilyFragment";

    private RoomDevAdapter mRoomDevAdapter;

    private HomeFuncManager mHomeFuncManager;

    private FamilyHomeListPresenter mPresenter;

    private HomeActionBusiness mHomeActionBusiness;

    /**
     * Header child counts: two means dashboard plus scene view, one means dashboard only.
     */
    private static final int NUM_VIEW_CONTAIN_DASHBOARD_SCENE = 2;
    private static final int NUM_VIEW_CONTAIN_DASHBOARD = 1;

    /**
     * Delay in milliseconds before loadFinish brings the scene view to the front.
     */
    private static final int NUM_300 = 300;

    /**
     * Top padding in dp added above the scene view.
     */
    private static final int DP_VALUE = 10;

    private LayoutInflater mInflater;
    private ViewGroup mContainer;

    private View mNetworkTip;

    private HomepageRefreshHeadLayout mHomepageRefreshHeadLayout;

    private SwipeToLoadLayout mSwipeRefreshLayout = null;

    private HomeHeadViewManager mHomeHeadViewManager;

    private TuyaProxy mSceneManager;


    private HomeFamilyDeviceListManager mHomeFamilyDeviceListManager;

    private View mContentView;

    /**
     * Shared by the toolbar title, which opens the function menu, and the update button, which
     * shows progress and reloads home data.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.toolbar_title) {
                mHomeFuncManager.showFuncMenu();
            } else if (v.getId() == R.id.iv_update) {
                // Progress is shown only while an activity exists; loadFinish dismisses it if it
                // is showing.
                if (getActivity() != null)
                    ProgressUtils.show(getActivity(), R.string.loading);
                mPresenter.refreshHomeData();
            }
        }
    };

    /**
     * Uses an empty argument bundle, because the fragment reads its state from FamilyManager and
     * preferences.
     */
    public static FamilyMistDeviceListFragment newInstance() {
        FamilyMistDeviceListFragment fragment = new FamilyMistDeviceListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs mContentView and mHomeFamilyDeviceListManager already set, as initView does; the
     * listener uses mPresenter only when a refresh actually fires.
     */
    private void initSwipeRefreshLayout() {
        mSwipeRefreshLayout = (SwipeToLoadLayout) mContentView.findViewById(R.id.swipe_layout_container);
        mSwipeRefreshLayout.setRefreshCompleteDelayDuration(1000);
        mSwipeRefreshLayout.setOnRefreshListener(new com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // startRefresh runs on every pull. Without network the refresh ends at once
                // through loadFinish(false), so the spinner does not stay up.
                mPresenter.startRefresh();
                if (NetworkUtil.isNetworkAvailable(getContext())) {
                    mPresenter.refreshHomeData();
                    // mSceneManager stays null until addHeadScene has run for a nonzero home, so
                    // no scene reload happens before then.
                    if (mSceneManager != null) {
                        mSceneManager.invoke("getSceneList");
                    }

                    if (mHomeHeadViewManager != null) {
                        mHomeHeadViewManager.updateDashboard(FamilyManager.getInstance().getCurrentHomeId());
                        // Keeps sHomeId in step with the dashboard just loaded, so clearUICache
                        // skips a second reload of the same home.
                        sHomeId = FamilyManager.getInstance().getCurrentHomeId();
                    }
                } else {
                    loadFinish(false);
                }
            }
        });
        // The device list sits inside the swipe layout and is its target, so the pull gesture is
        // checked against that list.
        mSwipeRefreshLayout.addView(mHomeFamilyDeviceListManager.getDeviceListView());
        mSwipeRefreshLayout.setTargetView(mHomeFamilyDeviceListManager.getDeviceListView());
    }

    /**
     * Picks a downloaded icon font file or the bundled asset, and registers it with
     * MistFontManager as "iconfont" only when a typeface was actually created.
     */
    private void loadIconfontTypeface() {
        Typeface typeface = null;
        if (EnvUtils.needUseDownloadIconFont()){//使用动态下载的图标字体
            String fontpath = TYRCTFileUtil.getFontsFileName();
            if (!TextUtils.isEmpty(fontpath)) {
                File file = new File(fontpath);
                if (file.exists()) {
                    try {
                        // A missing, empty or unreadable font path leaves typeface null, so
                        // nothing is registered and the default font stays.
                        typeface = Typeface.createFromFile(fontpath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // getActivity() is used here, which works because onCreate runs after the fragment is
            // attached.
            typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/iconfont.ttf");
        }
        if (typeface != null){
            MistFontManager.getInstance().setTypeface("iconfont", Typeface.NORMAL, typeface);
        }
    }

    /**
     * Static, so the value is shared by every instance of this fragment in the process; 0 means no
     * dashboard load has been recorded.
     */
    private static long sHomeId = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadIconfontTypeface();
    }

    @Override
    public void showUpdateBt(boolean isShown) {
        // Before onCreateView, mContentView is null and the call does nothing.
        if (mContentView != null) {
            if (isShown) {
                ViewUtils.show(mContentView.findViewById(R.id.iv_update));
            } else {
                ViewUtils.hide(mContentView.findViewById(R.id.iv_update));
            }
        }
    }

    private void checkNoticeTipsFromServer() {
        if (null != mPresenter) {
            mPresenter.checkNoticeTips();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != mPresenter) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setFamilyName(String name) {
        setTitle(name);
    }

    /**
     * Must run after initView, because every lookup here goes through mContentView.
     */
    protected void initMenu() {
        mToolBar = (Toolbar) mContentView.findViewById(com.syteno.stencil.R.id.toolbar_top_view);
        setMenu(R.menu.homepage_toolbar_devices_support_scene);
        mToolBar.setTitleTextColor(Color.BLACK);
        mToolBar.setBackgroundColor(Color.WHITE);

        mToolBar.findViewById(R.id.toolbar_title).setOnClickListener(mOnClickListener);
        mContentView.findViewById(R.id.v_title_down_line).setVisibility(View.GONE);
        mNetworkTip = mContentView.findViewById(R.id.tv_network_tip);
        final MenuItem addItem = mToolBar.getMenu().findItem(R.id.action_add_device);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A custom button replaces the menu item's view, so clicks reach onDeviceClick through
        // preventRepeatedClick rather than through the menu's item callback.
        ImageButton addDeviceBt = (ImageButton) inflater.inflate(R.layout.homepage_action_layout_device_menu, null);
        addDeviceBt.setImageResource(R.drawable.homepage_ty_family_add_device);
        addItem.setActionView(addDeviceBt);
        addItem.getActionView().setClickable(true);
        ViewUtil.preventRepeatedClick(addDeviceBt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeviceClick();
            }
        });
        // A home id of 0 means no current home, so the title is left unset.
        if (0 != FamilyManager.getInstance().getCurrentHomeId()) {
            setFamilyName(FamilyManager.getInstance().getCurFamilyName());
        }
    }

    /**
     * Does nothing when there is no current home. A loaded non-admin home shows a dialog instead,
     * and a null HomeBean falls through to the presenter's add flow.
     */
    private void onDeviceClick() {
        long homeId = FamilyManager.getInstance().getCurrentHomeId();
        if (homeId != 0) {
            HomeBean homeBean = ThingHomeSdk.newHomeInstance(homeId).getHomeBean();
            if (homeBean != null && !homeBean.isAdmin()) {
                DialogUtil.showSimpleDialog(getActivity(), getActivity().getString(R.string.ty_member_not_operate)
                        , getActivity().getString(R.string.ty_contact_manager));
            } else {
                mPresenter.onDeviceAddClick();
            }
        }
    }

    /**
     * initView creates the presenter and managers that initMenu and initLoad use, so this order
     * must hold. Notice tips are checked only after loading has started.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        mHomeActionBusiness = new HomeActionBusiness();
        mContentView = initView(inflater, container);
        initMenu();
        initLoad();
        checkNoticeTipsFromServer();
        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // There is no null check, so this relies on onCreateView having created mPresenter.
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Rebuilds the scene header: with two children the old scene view is dropped and a new one
     * appended, and with one a scene view is added. The device data is then cleared. The dashboard
     * reloads only on a home change: with sHomeId 5 and current home 7 it updates and stores 7,
     * and a later call with home 7 skips the reload.
     */
    @Override
    public void clearUICache() {
        if (isHeadContainDashboradAndScene()) {
            // Index 1 is the scene view, because initHeadViews adds the dashboard first and
            // addHeadScene appends after it.
            mHomeFamilyDeviceListManager.getHeadContainer().removeViewAt(1);
            addHeadScene();
        } else if (mHomeFamilyDeviceListManager.getHeadContainer().getChildCount() == NUM_VIEW_CONTAIN_DASHBOARD) {
            addHeadScene();
        }
        mRoomDevAdapter.clear();
        mHomeFamilyDeviceListManager.clearDeviceList();
        mHomeFamilyDeviceListManager.updateListHeader();
        mRoomDevAdapter.notifyDataSetChanged();
        if (mHomeHeadViewManager != null) {
            if (sHomeId != FamilyManager.getInstance().getCurrentHomeId()) {
                L.i(TAG, "update dashboard");
                mHomeHeadViewManager.updateDashboard(FamilyManager.getInstance().getCurrentHomeId());
                sHomeId = FamilyManager.getInstance().getCurrentHomeId();
            }
        }
    }


    /**
     * Same header rebuild as clearUICache, but device data is kept. With zero or more than two
     * header children nothing changes.
     */
    @Override
    public void updateSceneView() {
        if (isHeadContainDashboradAndScene()) {
            mHomeFamilyDeviceListManager.getHeadContainer().removeViewAt(1);
            addHeadScene();
        } else if (isHeadContainOnlyDashborad()) {
            addHeadScene();
        }
    }

    @Override
    public void sceneLoadFinish() {

    }

    /**
     * Skipped when no home is selected. Otherwise it stores the scene manager for later refreshes,
     * asks it for a view through "getView", and appends that view full width with 10 dp of top
     * padding.
     */
    private void addHeadScene() {
        if (0 != FamilyManager.getInstance().getCurrentHomeId()) {
            mSceneManager = mHomeActionBusiness.getSceneManager(getActivity());
            View sceneView = (View) mSceneManager.invokeForResult("getView", mInflater, mContainer, false);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sceneView.setPadding(0, Utils.dip2px(getContext(), DP_VALUE), 0, 0);
            sceneView.setLayoutParams(layoutParams);
            mHomeFamilyDeviceListManager.addHeadView(sceneView);
        }
    }

    /**
     * Data loading starts before the scene header is added; both need the presenter and list
     * manager that initView creates.
     */
    private void initLoad() {
        mPresenter.loadData();
        addHeadScene();
    }

    /**
     * The list manager must exist before initSwipeRefreshLayout reads its list view. The presenter
     * must exist before the adapter gets it, and mSwipeRefreshLayout must be set before
     * SwipeSlideManager receives it.
     */
    private View initView(LayoutInflater inflater, ViewGroup container) {
        mContentView = inflater.inflate(R.layout.homepage_fragment_devlist, container, false);
        mHomeFamilyDeviceListManager = new HomeFamilyDeviceListManager(getActivity());
        mPresenter = new FamilyHomeListPresenter(this, this);
        initSwipeRefreshLayout();
        mRoomDevAdapter = new RoomDevAdapter(getActivity());
        mRoomDevAdapter.setPresenter(mPresenter);
        mHomeFamilyDeviceListManager.setAdapter(mRoomDevAdapter);
        mHomeFamilyDeviceListManager.setAddDeviceListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onHeadClick();
            }
        });
        initHeadViews(inflater, container);
        mHomepageRefreshHeadLayout = (HomepageRefreshHeadLayout) mContentView.findViewById(R.id.swipe_refresh_header);
        mHomeFuncManager = new HomeFuncManager(getActivity(), new HomeFuncManager.OnFuncChooseListener() {
            @Override
            public void onFuncChoose() {
                ActivityUtils.gotoActivity(getActivity(), ActivityHashMap.getInstance().getActivityClass("family_manage"), 0, false);
            }
        });

        // SwipeSlideManager turns pull-to-refresh on or off through the first callback, and asks
        // the adapter whether the current list is scrolled to the top.
        SwipeSlideManager swipeSlideManager = new SwipeSlideManager(mHomeFamilyDeviceListManager.getSlideTargetView(), new SwipeSlideManager.OnSwipeRefreshEnable() {
            @Override
            public void onRefreshEnable(boolean enable) {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshEnabled(enable);
                }
            }
        }, new SwipeSlideManager.OnListStatusListener() {
            @Override
            public boolean isListOnTop() {
                boolean isTop = mRoomDevAdapter.hasCurrentListOnTop(mHomeFamilyDeviceListManager.getListView());
                return isTop;
            }
        }, mSwipeRefreshLayout);

        mRoomDevAdapter.setOnScrollListener(swipeSlideManager.getOnScrollListener());

        mContentView.findViewById(R.id.iv_update).setOnClickListener(mOnClickListener);
        return mContentView;
    }

    private void initHeadViews(LayoutInflater inflater, ViewGroup container) {
        // i is 0 when the app config supports scene shortcuts and 1 otherwise, and it is passed to
        // HomeHeadViewManager.
        int i = 1;
        if (ThingAppConfig.getAppConfigBean(getActivity()).isSupportSceneShortCut()) {
            i = 0;
        }
        mHomeHeadViewManager = new HomeHeadViewManager(getActivity(), i);
        View headView = mHomeHeadViewManager.createHeadView(inflater, container, false);
        mHomeFamilyDeviceListManager.addHeadView(headView);

        if (mHomeHeadViewManager != null) {
            // The first dashboard load uses the home id stored under "extra_current_family_id",
            // not FamilyManager's current id. sHomeId is set to match, so clearUICache reloads
            // only if the two differ.
            long homeid = PreferencesGlobalUtil.getLong("extra_current_family_id");
            mHomeHeadViewManager.updateDashboard(homeid);
            sHomeId = homeid;
        }
    }

    @Override
    public boolean onBackPressed() {
        if (null != mPresenter) {
            mPresenter.onBack();
        }
        // Returns true whether or not a presenter exists.
        return true;
    }

    /**
     * Lets loadStart skip the progress dialog while the fragment is detached.
     */
    private boolean mIsAttached = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mIsAttached = true;
    }

    /**
     * Releases the menu, presenter and header managers and closes any progress dialog, so nothing
     * keeps using the departed activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mIsAttached = false;
        if (null != mHomeFuncManager) {
            mHomeFuncManager.onDestroy();
        }
        if (null != mPresenter) {
            mPresenter.onDestroy();
        }
        if (mHomeHeadViewManager != null) {
            mHomeHeadViewManager.onDestroy();
        }
        if (ProgressUtils.isShowing()) {
            ProgressUtils.dismiss();
        }
    }

    /**
     * The update button appears after a load error only when the list is empty or the adapter was
     * never created; a filled list keeps it hidden.
     */
    @Override
    public void updateNoneDataByError() {
        if (mRoomDevAdapter != null) {
            if (mRoomDevAdapter.getCount() == 0) {
                showUpdateBt(true);
            }
        } else {
            showUpdateBt(true);
        }
    }

    /**
     * Item data is always passed on, but the header refresh and notify happen only when the room
     * data changed. For example, oldCounts 0 with a room update calls showFirstRoomList, and
     * oldCounts 3 does not.
     */
    @Override
    public void updateData(List<RoomUIBean> beans, List<HomeItemUIBean> itemList) {
        if (mRoomDevAdapter != null) {
            int oldCounts = mRoomDevAdapter.getCount();
            boolean roomUpdate = mRoomDevAdapter.updateRoomUIData(beans);
            mRoomDevAdapter.updateHomeUIBeanData(itemList);
            if (roomUpdate) {
                L.e("BaseRoomDevAdapter", "room update ... ");
                mHomeFamilyDeviceListManager.updateListHeader();
                mRoomDevAdapter.notifyDataSetChanged();
                if (0 == oldCounts) {
                    mHomeFamilyDeviceListManager.showFirstRoomList();
                }
            }
        }
    }

    /**
     * A BadTokenException from an invalid window is swallowed, so a late load start cannot crash
     * the page.
     */
    @Override
    public void loadStart() {
        if (mIsAttached) {
            try {
                ProgressUtils.show(getContext(), "");
            } catch (WindowManager.BadTokenException e) {
                //窗口已失效时忽略
            }

        }
    }

    private boolean isHeadContainDashboradAndScene() {
        if (mHomeFamilyDeviceListManager != null &&
                mHomeFamilyDeviceListManager.getHeadContainer().getChildCount() == NUM_VIEW_CONTAIN_DASHBOARD_SCENE) {
            return true;
        }
        return false;
    }

    private boolean isHeadContainOnlyDashborad() {
        if (mHomeFamilyDeviceListManager != null &&
                mHomeFamilyDeviceListManager.getHeadContainer().getChildCount() == NUM_VIEW_CONTAIN_DASHBOARD) {
            return true;
        }
        return false;
    }

    /**
     * The scene check runs 300 ms later on the main looper and reads the header count at that
     * moment, not at call time.
     */
    @Override
    public void loadFinish(boolean isMeshScan) {
        //结束刷新
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isHeadContainDashboradAndScene()) {
                    //把场景视图放到前面
                    mHomeFamilyDeviceListManager.getHeadContainer().getChildAt(1).bringToFront();
                }
            }
        }, NUM_300);
        if (ProgressUtils.isShowing()) {
            ProgressUtils.dismiss();
        }
    }

    /**
     * tipRes is not used; only the tip view's visibility changes.
     */
    @Override
    public void showNetWorkTipView(int tipRes) {
        ViewUtils.show(mNetworkTip);
    }

    @Override
    public void hideNetWorkTipView() {
        ViewUtils.hide(mNetworkTip);
    }


    @Override
    protected String getPageName() {
        return "MistDeviceListFragment";
    }
}
