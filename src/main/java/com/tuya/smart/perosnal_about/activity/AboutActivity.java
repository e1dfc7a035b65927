/*
 * Shows the about screen as a list of rows built from MenuBean entries. onCreate sets up the
 * layout, toolbar, RecyclerView manager with its row delegates, title and presenter. Each onResume
 * asks the presenter to load menus, and menus delivered through showMenus are turned into row
 * beans by tag and pushed to the adapter. Clicks on icon, clickable text and text rows map the row
 * tag back to the stored MenuBean and forward it to the presenter, so menuBeans and the row list
 * must be filled together.
 */
package com.tuya.smart.perosnal_about.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.perosnal_about.model.IAboutView;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.calverex.smart.uispec.list.view.IListView;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AboutPresenter;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextUIDelegate;
import unnamed.IconItemHolder;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.smart.uispec.list.plug.text.TextBean;
import unnamed.ColorRes7;
import com.calverex.smart.uispec.list.plug.empty.EmptyBean;
import com.calverex.smart.uispec.list.plug.empty.EmptyDelegate;
import com.calverex.smart.uispec.list.plug.empty.EmptyViewHolder;
import unnamed.IconItemBean;
import unnamed.IconItemDelegate;
import unnamed.IdRes9;
import unnamed.LayoutRes13;
import com.calverex.smart.uispec.list.manager.RecyclerViewManager;
import unnamed.SpaceItemBean;
import unnamed.StringRes11;
import unnamed.TextDelegate;
import unnamed.TextHolder;
import unnamed.TextItemBean;

public class AboutActivity extends BaseActivity implements IAboutView, IListView {
    /**
     * Created in onCreate after the view; used by onResume to load menus and by every row click.
     */
    public AboutPresenter presenter;
    public RecyclerView recyclerView;

    public RecyclerViewManager adapter;
    public List<BaseUIDelegate> delegates;

    /**
     * Row beans rebuilt on every setMenuBeans call, one for each MenuBean with a non-empty tag.
     */
    public List<IUIItemBean> uiItems = new ArrayList<>();

    /**
     * Source beans kept so that a click can be resolved from a row tag back to its MenuBean.
     */
    public List<MenuBean> menuBeans = new ArrayList<>();

    public final void setMenuBeans(List<MenuBean> beans) {
        // Both lists are cleared first, so a null or empty input leaves the screen with no rows.
        menuBeans.clear();
        uiItems.clear();

        if (null != beans && beans.size() > 0) {
            menuBeans.addAll(beans);

            for (int i = 0; i < beans.size(); i++) {
                MenuBean bean = beans.get(i);

                // A bean with an empty tag is kept in menuBeans but gets no row.
                if (!TextUtils.isEmpty(bean.getTag())) {
                    switch (bean.getTag()) {
                        case "empty":
                            SpaceItemBean emptyItemBean = new SpaceItemBean();
                            // The title size of an empty entry is reused as the spacer height.
                            emptyItemBean.setHeight(bean.getTitleSize());
                            emptyItemBean.setBgColorRes(ColorRes7.ty_theme_color_b1);
                            uiItems.add(emptyItemBean);
                            break;
                        case "privacy":
                        case "source":
                        case "aboutUs":
                        case "service":
                        case "rateUs":
                        case "uploadLog":
                            ClickableTextBean arrowItemBean = new ClickableTextBean();
                            arrowItemBean.setTitle(bean.getTitle());
                            arrowItemBean.setTag(bean.getTag());
                            uiItems.add(arrowItemBean);
                            break;
                        // These three tags become plain text rows that can show a subtitle; the
                        // bind listener in initDelegates later strips the trailing drawable from
                        // two of them.
                        case "currentVersion":
                        case "checkVersion":
                        case "consumerHotline":
                            TextItemBean textItemBean = new TextItemBean();
                            textItemBean.setTitle(bean.getTitle());
                            // The subtitle is set only when present; otherwise the row bean keeps
                            // its default.
                            if (!TextUtils.isEmpty(bean.getSubTitle())) {
                                textItemBean.setSubTitle(bean.getSubTitle().toString());
                            }
                            textItemBean.setTag(bean.getTag());
                            uiItems.add(textItemBean);
                            break;
                        default:
                            // Unknown tags pick a row type by icon: a positive icon resource id
                            // gives an icon row, and zero or less falls back to a clickable text
                            // row, so a tag "x" with icon 0 renders like "privacy".
                            if (bean.getIconResId() > 0) {
                                IconItemBean iconItemBean = new IconItemBean();
                                iconItemBean.setIconResId(bean.getIconResId());
                                iconItemBean.setTitle(bean.getTitle());
                                iconItemBean.setTag(bean.getTag());
                                uiItems.add(iconItemBean);
                            } else {
                                arrowItemBean = new ClickableTextBean();
                                arrowItemBean.setTitle(bean.getTitle());
                                arrowItemBean.setTag(bean.getTag());
                                uiItems.add(arrowItemBean);
                            }
                            break;
                    }
                }
            }
        }
        // The adapter is refreshed even with no items, so rows from an earlier list are cleared.
        if (null != uiItems) {
            refreshItems(uiItems);
        }
    }

    /**
     * Linear scan in which the first bean wins when tags repeat, and no match returns null. tag
     * must be non-null; every caller checks that it is non-empty first.
     */
    public final MenuBean findMenuBean(String tag) {
        if (null != menuBeans && menuBeans.size() > 0) {
            for (int i = 0; i < menuBeans.size(); i++) {
                MenuBean bean = menuBeans.get(i);
                if (tag.equals(bean.getTag())) {
                    return bean;
                }
            }
        }

        return null;
    }

    /**
     * Rebuilds the delegate list on each call rather than caching it.
     */
    public List<BaseUIDelegate> getDelegates() {
        initDelegates();
        return delegates;
    }

    public AboutPresenter createPresenter() {
        return new AboutPresenter(this, this);
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    public final void initDelegates() {
        // Four delegates are registered, for icon, clickable text, text and empty spacer rows.
        delegates = new ArrayList<>();

        IconItemDelegate iconItemDelegate = new IconItemDelegate(this);
        // The three click listeners share one rule: rows without a tag are ignored, and a tag with
        // no matching MenuBean does nothing.
        iconItemDelegate.setOnTextItemClickListener(new OnTextItemClickListener() {
            @Override
            public void onItemClick(TextBean item) {
                if (!TextUtils.isEmpty(item.getTag())) {
                    MenuBean bean = findMenuBean(item.getTag());
                    if (null != bean) {
                        presenter.onMenuItemClick(bean);
                    }
                }
            }
        });
        iconItemDelegate.setListener(new BaseUIDelegate.HolderViewListener<IconItemHolder, IconItemBean>() {
            @Override
            public void onBind(IconItemHolder arrowItemHolder, IconItemBean bean) {
                // Passes the color resource id as a background resource, unlike the spacer, which
                // resolves its color through ThingTheme.
                arrowItemHolder.itemView.setBackgroundResource(ColorRes7.ty_theme_color_b6);
            }
        });

        delegates.add(iconItemDelegate);

        ClickableTextUIDelegate arrowItemDelegate = new ClickableTextUIDelegate(this);
        arrowItemDelegate.setOnItemClickListener(new OnTextItemClickListener() {
            @Override
            public void onItemClick(TextBean item) {
                if (!TextUtils.isEmpty(item.getTag())) {
                    MenuBean bean = findMenuBean(item.getTag());
                    if (null != bean) {
                        presenter.onMenuItemClick(bean);
                    }
                }
            }
        });

        delegates.add(arrowItemDelegate);

        TextDelegate textDelegate = new TextDelegate(this);
        textDelegate.setOnTextItemClickListener(new OnTextItemClickListener() {
            @Override
            public void onItemClick(TextBean item) {
                if (!TextUtils.isEmpty(item.getTag())) {
                    MenuBean bean = findMenuBean(item.getTag());
                    if (null != bean) {
                        presenter.onMenuItemClick(bean);
                    }
                }
            }
        });
        textDelegate.setListener(new BaseUIDelegate.HolderViewListener<TextHolder, TextItemBean>() {
            @Override
            public void onBind(TextHolder textHolder, TextItemBean bean) {
                // checkVersion rows keep their drawable; only currentVersion and consumerHotline
                // are cleared.
                if (!TextUtils.isEmpty(bean.getTag())) {
                    switch (bean.getTag()) {
                        // these rows are not clickable, so they show no trailing drawable
                        case "currentVersion":
                        case "consumerHotline":
                            textHolder.getTextView().setCompoundDrawables(
                                    null,
                                    null,
                                    null,
                                    null);
                            break;
                    }
                }
            }
        });

        delegates.add(textDelegate);

        BaseUIDelegate<EmptyBean, EmptyViewHolder> emptySpaceDelegate = new EmptyDelegate(this);

        emptySpaceDelegate.setListener(new BaseUIDelegate.HolderViewListener<EmptyViewHolder, EmptyBean>() {
            @Override
            public void onBind(EmptyViewHolder baseViewHolder, EmptyBean spaceItemBean) {
                // The spacer background color is resolved through the theme each time a row is
                // bound.
                baseViewHolder.itemView.setBackgroundColor(ThingTheme.INSTANCE.getColor(AboutActivity.this, ColorRes7.ty_theme_color_b1));
            }
        });

        delegates.add(emptySpaceDelegate);
    }

    public final void initTitleBar() {
        setTitle(getString(StringRes11.about));
        setDisplayHomeAsUpEnabled();

        // Gives the toolbar back button a content description.
        getToolBar().setNavigationContentDescription(StringRes11.auto_test_about_back);
    }

    public void refreshItems(List<IUIItemBean> items) {
        // Requires initView to have created the adapter; setMenuBeans calls this, so menus must
        // not arrive before onCreate.
        adapter.setItems(items);
    }

    @Override
    public void showLoading() {
        // Only asks the presenter to load menus; rows appear when showMenus is called.
        presenter.loadMenus();
    }

    public final void initPresenter() {
        presenter = createPresenter();
    }

    public final void initView() {
        recyclerView = findViewById(IdRes9.about_list);
        adapter = new RecyclerViewManager();
        // getDelegates builds the delegates here, so they exist before any rows are set.
        adapter.attachRecyclerViewWithLayout(recyclerView, getDelegates(), createLayoutManager());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up the list, and initView creates the
        // adapter that refreshItems later uses.
        setContentView(LayoutRes13.personal_activity_about);
        initToolbar();
        initView();
        initTitleBar();
        // The presenter must exist before onResume calls showLoading.
        initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is torn down after the activity's own onDestroy.
        presenter.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Menus are reloaded on each resume, so returning to the screen refreshes the rows.
        showLoading();
    }

    @Override
    public void showMenus(List<MenuBean> beans) {
        // Entry point for loaded menus; replaces all current rows.
        setMenuBeans(beans);
    }

    @Override
    public String getPageName() {
        // Fixed name returned as this page's name.
        return "AboutActivity";
    }
}
