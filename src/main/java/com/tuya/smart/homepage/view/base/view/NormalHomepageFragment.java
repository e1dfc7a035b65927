/*
 * Base homepage fragment that builds its layout once and then reuses it, creating its
 * HomepagePresenter at the same time. Lifecycle calls, activity results and permission results are
 * forwarded to that presenter. The foreground and attached flags are set in onResume/onPause and
 * onAttach/onDetach, and together they decide whether loadStart shows the loading indicator.
 * Detaching hides loading, destroys the presenter and destroys the homepage view service found
 * through MicroServiceManager. Subclasses supply the layout id, and many view callbacks are left
 * empty for them to override.
 */
package com.tuya.smart.homepage.view.base.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.custom.toolbar.ThingHomeToolbar;
import com.tuya.smart.home.ui.R;
import com.calverex.smart.homepage.api.VisibleContainer;
import com.tuya.smart.homepage.view.api.AbsHomePageViewService;
import com.tuya.smart.homepage.view.api.IHomeView;
import com.calverex.stencil.base.fragment.BaseFragment;

import com.calverex.smart.thingpackconfig.PackConfig;
import unnamed.HomeUtil;
import unnamed.HomepagePresenter;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.api.service.MicroServiceManager;

public abstract class NormalHomepageFragment extends BaseFragment implements VisibleContainer, IHomeView, ThingHomeToolbar.IMenuClickProcessor {

    public static final String TAG = NormalHomepageFragment.class.getSimpleName();

    /**
     * Kept across view recreation; onCreateView returns it again instead of inflating a new one.
     */
    public View rootView;
    /**
     * True between onResume and onPause; read by isForeground and loadStart.
     */
    public boolean foreground = false;
    /**
     * True between onAttach and onDetach; loadStart needs it before showing loading.
     */
    public boolean attached = false;

    /**
     * Set on the first onCreateView from PackConfig, with the boolean resource passed as the
     * fallback. It stays false when there is no context or resources.
     */
    public boolean dashboardEnabled = false;
    /**
     * Reported by isFamilyManageOnly; this class never assigns it, so it stays false unless a
     * subclass does.
     */
    public boolean familyManageOnly = false;
    /**
     * Null until the first onCreateView, so the forwarding methods null-check it and drop calls
     * that arrive earlier.
     */
    public HomepagePresenter presenter;
    /**
     * Reported by isHeaderReady; this class never assigns it.
     */
    public boolean headerReady = false;

    public abstract int getLayoutId();

    /**
     * Passes this fragment for all three constructor arguments; subclasses may override to build a
     * different presenter.
     */
    public HomepagePresenter createPresenter() {
        return new HomepagePresenter(this, this, this);
    }

    @Override
    public boolean isForeground() {
        return foreground;
    }

    public boolean isDashboardVisible() {
        // Either condition is enough: HomeUtil.isDashboardSupported returning true, or the config
        // flag read in onCreateView.
        return HomeUtil.isDashboardSupported() || dashboardEnabled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //复用已有的rootView，先从原父布局移除
        if (rootView != null) {
            // A view may have only one parent, so adding the reused root to the new container
            // would throw IllegalStateException unless it is removed first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(getLayoutId(), container, false);
            // Created only on this first pass, so a recreated view keeps the same presenter.
            presenter = createPresenter();
            if (getContext() != null && getContext().getResources() != null) {
                dashboardEnabled = PackConfig.getBoolean("is_dashboard_enable", getContext().getResources().getBoolean(R.bool.is_dashboard_enable));
            }
            initToolbar(rootView);
        }

        return rootView;
    }

    public final void initToolbar(View view) {
        // The fragment makes itself the menu click processor of the shared toolbar only when that
        // toolbar has a config.
        if (ThingHomeToolbar.getInstance().getConfig() != null) {
            ThingHomeToolbar.getInstance().setMenuClickProcessor(this);
        }
    }

    /** Keeps the page's root view (the one its onCreateView gave). */
    public void bindRootView(View view) {
        rootView = view;
    }

    /** The page's title bar, the toolbar of its layout (null before the view is made). */
    public Toolbar getTitleBar() {
        return rootView == null ? null : rootView.findViewById(R.id.toolbar_top_view);
    }

    @Override
    public void updateToolbar(boolean updateStatusBar) {
    }

    public boolean isHeaderReady() {
        return headerReady;
    }

    public boolean isFamilyManageOnly() {
        String message = "showFamilyManageOnly: " + familyManageOnly;
        return familyManageOnly;
    }

    @Override
    public void onFamilyUpdated() {

    }

    @Override
    public void updateFamilyName(String familyName) {
        showFamilyName(familyName);
    }

    @Override
    public void updateDashboard(boolean isShow) {
    }

    @Override
    public void updateHeadPic() {

    }

    @Override
    public void loadStart() {
        // Both flags must hold. For example, a load started while paused (foreground false) or
        // after onDetach (attached false, no activity) shows nothing.
        if (attached && foreground) {
            ProgressUtils.showLoading(getActivity());
        }

    }

    @Override
    public void loadFinish() {
        // Hides without checking the flags, so the indicator is still cleared if the page went to
        // the background after loadStart.
        ProgressUtils.hideLoading();
    }

    @Override
    public void onRequestFailure(String errorCode, String errorMsg) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before presenter.onResume, so a loadStart triggered by the presenter during resume
        // can already show loading.
        foreground = true;
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the flag changes; the presenter receives no pause call.
        foreground = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (presenter != null) {
            presenter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (presenter != null) {
            presenter.handlePermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set after super.onAttach, so loadStart sees the page as attached only once attachment
        // has finished.
        attached = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared before hiding loading, so a later loadStart cannot show the indicator again
        // while the page is detached.
        attached = false;
        ProgressUtils.hideLoading();
        if (presenter != null) {
            presenter.onDestroy();
        }
        // Detaching also tears down the homepage view service, looked up by its class name; if no
        // service is found, this step is skipped.
        AbsHomePageViewService service = (AbsHomePageViewService) MicroServiceManager.getInstance().getService(AbsHomePageViewService.class.getName());
        if (service != null) {
            service.onDestroy();
        }
    }

    @Override
    public void startDeviceDiscovery() {
    }

    @Override
    public void setIpcPreviewVisible(boolean visible) {
    }
}
