/*
 * Hosts a device control panel in a hybrid web view and acts as the ISmartDeviceView for
 * SmartDevicePresenter. onCreate tints the phone status bar, creates the presenter and, when a
 * toolbar exists, installs a menu whose clicks all go to the presenter. The view overrides change
 * the title, toolbar colour, full-screen state and menu entries, and close the screen. File access
 * is turned on only for a file URI under the app root path that also passes the traversal checks.
 */
package com.tuya.smart.panel_webview.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.tuya.smart.panel_webview.view.ISmartDeviceView;
import com.syteno.stencil.base.activity.BrowserActivity;
import com.syteno.stencil.bean.GWDetailMenuBean;
import com.syteno.stencil.component.webview.BrowserHybridWebView;

import java.util.ArrayList;
import java.util.HashMap;

import com.calverex.stencil.utils.PadUtil;
import unnamed.FileDirUtils;
import unnamed.FullScreenUtils;
import unnamed.MenuResources;
import unnamed.SmartDevicePresenter;
import unnamed.StatusBarUtil;

public class SmartDeviceActivity extends BrowserActivity implements ISmartDeviceView {
    /**
     * Created in initPresenter during onCreate, fetched through getPresenter by the menu listener,
     * and released in onDestroy.
     */
    public SmartDevicePresenter presenter;
    /**
     * Maps each toolbar menu item id to its URL. It is created on the first setMenuItems call and
     * emptied and refilled on each later call.
     */
    public HashMap<Integer, String> menuUrls;

    /**
     * Set to true just before finish() when finishActivity is called, and reset to false whenever
     * a presenter is created.
     */
    public boolean finishRequested;

    @Override
    public boolean enableFileAccess() {
        // The URL comes from the "Uri" extra; a missing or empty extra leaves file access off.
        String url = getIntent().getStringExtra("Uri");
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            // All three must hold: the scheme is exactly "file", the path is non-null, and the
            // path begins with the app root directory. An http URL fails on the scheme, even if
            // its path matches.
            if ("file".equals(uri.getScheme()) && path != null && path.startsWith(FileDirUtils.getRootPath())) {
                // Both the raw URL string and the path parsed by Uri are checked, so a traversal
                // sequence is caught in either form.
                if (isSafePath(url) && isSafePath(path)) {
                    // c is the web view that getWebView also returns.
                    c.getSettings().setAllowFileAccess(true);
                    return true;
                }
            }
        }
        return false;
    }

    // Rejects paths that could climb out of the allowed directory
    public final boolean isSafePath(String url) {
        // Returns true only for a non-empty string free of ".." and of the listed escaped and
        // quoted dot pairs. For example, "/root/a/../b" fails on the first contains check.
        if (!TextUtils.isEmpty(url) && !url.contains("..") && !url.contains(".\\.") && !url.contains("\\.\\.") && !url.contains(".\".\"")){
            return true;
        }
        return false;
    }

    /**
     * Static accessor that the anonymous menu listener uses to reach this activity's current
     * presenter.
     */
    public static SmartDevicePresenter getPresenter(SmartDeviceActivity activity) {
        return activity.presenter;
    }

    public final void initMenu() {
        // Without a toolbar no menu is attached, so the presenter never receives menu clicks.
        if (!hasToolBar()) {
            return;
        }
        setMenu(MenuResources.panel_toolbar_h5_panel, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Every item, whatever its id, goes to the same presenter method; returning true
                // marks the click as handled.
                getPresenter(SmartDeviceActivity.this).onMenuClick(SmartDeviceActivity.this);
                return true;
            }
        });
    }

    public final boolean hasToolBar() {
        return getToolBar() != null;
    }

    @Override
    public void finishActivity() {
        finishRequested = true;
        finish();
    }

    @Override
    public BrowserHybridWebView getWebView() {
        return c;
    }

    @Override
    public void showDeviceInfo(String title, boolean isOnline, String presetsInfo) {
    }

    @Override
    public String getPanelDeviceId() {
        // The value is read from the toolbar title, not from a stored id. A missing toolbar or
        // title gives "".
        if (mToolBar == null) {
            return "";
        }
        CharSequence charSequence = mToolBar.getTitle();
        if (charSequence == null) {
            return "";
        }
        return charSequence.toString();
    }

    @Override
    public void setLoading(boolean isFullScreen) {
        String mm = "updateFullScreen " + isFullScreen;
        // Full screen sets the toolbar to GONE, which frees its space; otherwise the toolbar is
        // shown. The window mode is switched even when there is no toolbar.
        if (mToolBar != null) {
            if (isFullScreen) {
                mToolBar.setVisibility(View.GONE);
            } else {
                mToolBar.setVisibility(View.VISIBLE);
            }
        }
        FullScreenUtils.setFullScreen(this, isFullScreen);
    }

    @Override
    public void updateTitle(String title) {
        setTitle(title);
    }

    public final void initPresenter() {
        presenter = new SmartDevicePresenter(this, this);
        finishRequested = false;
    }

    @Override
    public void setMenuCount(int menuCount) {
        // The toolbar is made visible first. menuCount is then applied as the toolbar background
        // colour and, on phones only, as the status bar colour.
        showToolBarView();
        ViewGroup toolBar = getToolBar();
        if (toolBar != null) {
            toolBar.setBackgroundColor(menuCount);
            if (!PadUtil.isPad()) {
                StatusBarUtil.setColor(this, menuCount);
            }
        }
    }

    @Override
    public void setMenuItems(ArrayList<GWDetailMenuBean> items) {
        if (!hasToolBar()) {
            return;
        }
        // The map is reused across calls and cleared, so ids from an earlier menu do not linger.
        if (menuUrls == null) {
            menuUrls = new HashMap<>();
        } else {
            menuUrls.clear();
        }
        Menu menu = mToolBar.getMenu();
        if (menu != null) {
            // Clearing first makes each call replace the whole menu rather than append to it; an
            // empty list leaves the menu with no items.
            menu.clear();
            for (GWDetailMenuBean item : items) {
                menuUrls.put(item.getId(), item.getUrl());
                // The item id serves as both the menu item id and the key into menuUrls, and
                // getOrder sets each item's position.
                menu.add(Menu.NONE, item.getId(), item.getOrder(), item.getName());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1092 with RESULT_OK and non-null data is handled. The exit flag takes
        // priority, so a result carrying both the exit flag and a title just closes the screen.
        if (requestCode == 1092 && resultCode == RESULT_OK && data != null) {
            boolean finishActivity = data.getBooleanExtra("extra_result_need_exit", false);
            if (finishActivity) {
                finish();
            } else {
                String title = data.getStringExtra("extra_result_change_title");
                // An empty or missing title keeps the current one.
                if (!TextUtils.isEmpty(title)) {
                    updateTitle(title);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!PadUtil.isPad()) {
            // Phones get a fixed opaque status bar colour, and tablets keep their default.
            StatusBarUtil.setColorAndMode(this, 0xFF303030, true, false);
        }
        initPresenter();
        initMenu();
    }

    @Override
    public void onPageStart(String url) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that arrives before initPresenter has run.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public String getPageName() {
        // Fixed page name, which the HD subclass inherits unchanged.
        return "SmartDeviceActivity";
    }

    @Override
    public boolean isUseCustomTheme(){
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
