/*
 * Hosts the profile tab: inflates a frame layout, renders a template item into its scroll content,
 * and sets up the tab title and icon plus a toolbar scan action. setActivity, setArguments and
 * setToolbarHolder must run before onCreateView, which reads all three; onCreateView then
 * registers on the event bus, and onDestroy unregisters. RedDotEvents, posted by the controller's
 * menu building, show or hide the first toolbar menu item, and refresh re-renders the template
 * into the same container.
 */
package com.tuya.smart.personal.ui.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.flex.MistItem;
import com.calverex.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.personal.ui.base.contract.PersonCenterContract;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.statapi.StatService;

import java.util.Collections;

import com.calverex.smart.api.MicroContext;
import unnamed.R;
import unnamed.RedDotEvent;
import unnamed.StatusBarUtils2;
import unnamed.TabResourceManager;
import unnamed.ToolbarHolder;
import com.calverex.smart.api.router.UrlRouter;

public class PersonCenterView implements PersonCenterContract.View {
    private TemplateModel templateModel;
    private ITabItemUi tabItem;
    private ToolbarHolder toolbarHolder;
    private MistItem mistItem;

    private FrameLayout rootView;
    private FrameLayout scrollContent;
    private Activity activity;
    private Bundle arguments;
    private PersonCenterContract.Presenter presenter;

    public void bindPresenter(PersonCenterContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setPresenter(Object presenter) {
        AppMethodBeat.i(70636);
        bindPresenter((PersonCenterContract.Presenter) presenter);
        AppMethodBeat.o(70636);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void refresh() {
        AppMethodBeat.i(70627);
        // 更新界面
        refreshMistView();
        AppMethodBeat.o(70627);
    }

    /**
     * Does nothing until onCreateView has created mistItem; then renders again and replaces the
     * scroll content's children with the new view.
     */
    public void refreshMistView() {
        AppMethodBeat.i(70628);
        if (mistItem != null) {
            final View view = mistItem.render(activity, rootView);
            scrollContent.removeAllViews();
            scrollContent.setTag(mistItem);
            scrollContent.addView(view);
        }
        AppMethodBeat.o(70628);
    }

    @Override
    public void setTabItemUi(ITabItemUi iTabItemUi) {
        AppMethodBeat.i(70629);
        tabItem = iTabItemUi;
        tabItem.setTitle(TabResourceManager.getInstance().getTabTitle(activity, "profile"));
        Drawable iconDrawable = TabResourceManager.getInstance().getTabIcon(activity, "profile");
        if (iconDrawable != null) {
            tabItem.setIconDrawable(iconDrawable);
        } else {
            tabItem.setIconResources(R.drawable.ty_tabbar_profile_normal, R.drawable.ty_tabbar_profile_select);
            tabItem.setTitleColors(TabResourceManager.getInstance().getNormalColor(), TabResourceManager.getInstance().getSelectedColor());
        }
        AppMethodBeat.o(70629);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void setToolbarHolder(ToolbarHolder toolbarHolder) {
        this.toolbarHolder = toolbarHolder;
    }

    @Override
    public void setArguments(Bundle args) {
        arguments = args;
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(70630);
        if (mistItem != null) {
            mistItem.clear();
        }
        if (tabItem != null) {
            tabItem = null;
        }

        ThingSdk.getEventBus().unregister(this);
        AppMethodBeat.o(70630);
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToRoot) {
        AppMethodBeat.i(70631);
        rootView = (FrameLayout) inflater.inflate(
                R.layout.personal_fragment_mist_personal_center, container, false);
        toolbarHolder.initToolbar(rootView);

        rootView.findViewById(R.id.v_title_down_line).setVisibility(View.GONE);

        Env env = new Env();
        env.packageName = activity.getPackageName();
        String templateName = arguments.getString("arg_mist_template_name");
        JSONObject data = new JSONObject();
        float realHeight = 0f;
        String brand = android.os.Build.BRAND;
        Display d = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        // Only for the tested brand on API 17 and up, the full physical height in dp goes into the
        // template data as realHeight, e.g. 2220 px at density 3 gives 740.
        if (!TextUtils.isEmpty(brand) && brand.toLowerCase().contains("samsung")) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                d.getRealMetrics(metrics);
                realHeight = (float) metrics.heightPixels / metrics.density;
                data.put("realHeight", realHeight);
            }
        }
        // Status bar height in dp, passed to the template as statusHeight.
        float statusBarHeight = (float) StatusBarUtils2.getStatusBarHeight(ThingSdk.getApplication()) / activity.getResources().getDisplayMetrics().density;
        data.put("statusHeight", statusBarHeight);
        templateModel = new TemplateModel(templateName, null, null);
        // The template is downloaded before the item is created from the same model.
        MistCore.getInstance().downloadTemplate(activity, env, Collections.singletonList(templateModel));
        mistItem = MistCore.getInstance().createMistItem(activity, templateModel, env, data);

        DisplayMetrics displayMetrics = MicroContext.getApplication().getResources().getDisplayMetrics();
        int actionBarSize = 0;
        TypedValue typedValue = new TypedValue();
        if (MicroContext.getApplication().getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionBarSize = TypedValue.complexToDimensionPixelSize(typedValue.data, displayMetrics);
        }
        int statusBarHeight1 = 0;
        int resourceId = MicroContext.getApplication().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight1 = MicroContext.getApplication().getResources().getDimensionPixelSize(resourceId);
        } else {
            // Falls back to 25 dp in pixels when the system dimen is missing, e.g. 75 at density
            // 3.
            statusBarHeight1 = (int) Math.ceil(25 * displayMetrics.density);
        }
        float w = displayMetrics.widthPixels * 1.0f / displayMetrics.density;
        // Layout area in dp excludes the action bar and status bar: 1080x2220 px at density 3 with
        // 168 and 72 px bars gives w 360 and h (2220-168-72)/3 = 660.
        float h = (displayMetrics.heightPixels - actionBarSize - statusBarHeight1) * 1.0f / displayMetrics.density;
        mistItem.buildDisplayNode(w, h);
        final View view = mistItem.render(activity, rootView);
        scrollContent = (FrameLayout) rootView.findViewById(R.id.scroll_content);
        scrollContent.setTag(mistItem);
        scrollContent.addView(view);
        initToolbar(mistItem, view);
        // Registered only after the view is built, so onEvent can reach the toolbar menu.
        ThingSdk.getEventBus().register(this);
        AppMethodBeat.o(70631);
        return rootView;
    }

    private void initToolbar(MistItem mistItem, View view) {
        AppMethodBeat.i(70632);
        toolbarHolder.setTitle("");
        setupToolbarMenu();
        AppMethodBeat.o(70632);
    }

    /**
     * A click on any menu item logs a stat event when the stat service exists and opens the scan
     * route with source "4"; the item starts hidden until a RedDotEvent shows it.
     */
    private void setupToolbarMenu() {
        AppMethodBeat.i(70633);
        int menuId = R.menu.config_toolbar_dev_type;

        toolbarHolder.setMenu(menuId, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                AppMethodBeat.i(70626);
                StatService service = (StatService) MicroContext.getServiceManager().findServiceByName(StatService.class
                        .getName());
                if (service != null) {
                    service.event("5f41264617d4e0abbe955c91be405b15");
                }

                Bundle bundleScan = new Bundle();
                bundleScan.putString("extra_source_from", "4");
                UrlRouter.execute(UrlRouter.makeBuilder(activity, "scan").putExtras(bundleScan));
                AppMethodBeat.o(70626);
                return true;
            }
        });
        setMenuItemVisible(false);
        AppMethodBeat.o(70633);
    }

    /**
     * Acts on the first menu item only and skips setVisible when it already matches.
     */
    private void setMenuItemVisible(boolean visible) {
        AppMethodBeat.i(70634);
        MenuItem menuItem = toolbarHolder.getToolbar().getMenu().getItem(0);
        if (menuItem.isVisible() != visible) {
            menuItem.setVisible(visible);
        }

        AppMethodBeat.o(70634);
    }

    /**
     * visible is true when the controller's menu list contained a scan entry, so the toolbar scan
     * item follows that list.
     */
    public void onEvent(RedDotEvent event) {
        AppMethodBeat.i(70635);
        setMenuItemVisible(event.visible);
        AppMethodBeat.o(70635);
    }
}
