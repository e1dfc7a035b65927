/*
 * Builds the settings screen as a RecyclerView list whose rows come from MenuBean entries passed
 * to setMenus. updateMenus turns each MenuBean into a row bean chosen by its tag, keeps the
 * MenuBeans in menuBeans, and hands the rows to listController. The row delegates made in
 * buildDelegates send clicks and switch changes back by tag through findMenu to the
 * SettingPresenter. The presenter also receives resume, destroy and activity-result callbacks.
 * onCreate builds the list manager before anything can submit rows and creates the presenter last.
 */
package com.tuya.com.personal_setting.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.com.personal_setting.model.ISettingView;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.tuya.smart.uispec.list.plug.text.switchbt.OnSwitchListener;
import com.calverex.smart.uispec.list.view.IListView;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.ColorResources;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextUIDelegate;
import unnamed.ArrowItemHolder;
import com.calverex.smart.uispec.list.plug.text.TextBean;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.smart.uispec.list.plug.empty.EmptyDelegate;
import com.calverex.smart.uispec.list.plug.empty.EmptyViewHolder;
import com.calverex.smart.uispec.list.plug.text.button.ButtonTextViewHolder;
import unnamed.IconItemBean;
import unnamed.IconItemDelegate;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.LogoutItemBean;
import unnamed.LogoutItemDelegate;
import com.calverex.smart.uispec.list.manager.RecyclerViewManager;
import unnamed.SettingPresenter;
import com.calverex.smart.api.MicroContext;
import unnamed.SpaceItemBean;
import unnamed.SpaceItemDelegate2;
import unnamed.StringResources;
import unnamed.SwitchItemBean;
import unnamed.SwitchItemDelegate2;
import unnamed.SwitchItemHolder;
import unnamed.TextDelegate;
import unnamed.TextItemBean;
import com.calverex.smart.utils.ToastUtil;

/**
 * The Android 设置分类的首页
 */

public class SettingActivity extends BaseActivity implements ISettingView, IListView {

    /**
     * Created last in onCreate with this activity as both context and view; the row listeners read
     * it only when a row is tapped, so they can be registered before it exists.
     */
    public SettingPresenter presenter;

    /**
     * Holds the RecyclerView's items; set in initView and used by submitItems, so it must exist
     * before any menu list arrives.
     */
    public RecyclerViewManager listController;

    /**
     * Row beans currently shown, rebuilt from scratch on every updateMenus call.
     */
    public List<IUIItemBean> uiItems = new ArrayList<>();
    /**
     * Copy of the last MenuBean list, kept so that a row's tag can be resolved back to its
     * MenuBean in findMenu.
     */
    public List<MenuBean> menuBeans = new ArrayList<>();
    /**
     * Row delegates, replaced by a new list every time getDelegates runs.
     */
    public List<BaseUIDelegate> delegates;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.personal_activity_setting);
        // Order matters: initView creates listController, which submitItems needs, and
        // initPresenter runs last so the presenter starts with the list ready.
        initToolbar();
        initTitle();
        initView();
        handleIntent();
        initPresenter();
    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    public final void initPresenter() {
        presenter = new SettingPresenter(this, this);
    }

    public final void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(IdResources.recycler_setting_account);
        listController = new RecyclerViewManager();
        // The list is attached once, with a fresh delegate set and a LinearLayoutManager, which
        // lays rows out vertically by default.
        listController.attachRecyclerViewWithLayout(recyclerView, getDelegates(), createLayoutManager());
    }

    @Override
    public String getPageName() {
        return "SettingActivity";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the presenter, so the presenter must already be set, which
        // onCreate ensures before any result can arrive.
        presenter.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void setMenus(List<MenuBean> menuBeans) {
        updateMenus(menuBeans);
    }

    public final void updateMenus(List<MenuBean> menuBeans) {
        this.menuBeans.clear();
        uiItems.clear();
        // With null or empty input both lists are cleared, and submitItems below clears the
        // previous rows.
        if (menuBeans != null && menuBeans.size() > 0) {
            // The parameter shadows the field here; this.menuBeans keeps the full list, including
            // entries with an empty tag that get no row.
            this.menuBeans.addAll(menuBeans);
            for (int i = 0; i < menuBeans.size(); i++) {
                MenuBean menuBean = menuBeans.get(i);
                // An entry with a null or empty tag gets no row and can never be matched by
                // findMenu.
                if (TextUtils.isEmpty(menuBean.getTag()))
                    continue;
                // The tag picks the row type. For example, "cache" yields a TextItemBean and
                // "about" a ClickableTextBean, while an unknown tag such as "help" with iconResId
                // 0 falls to the default clickable row.
                switch (menuBean.getTag()) {
                    case "unit":
                    case "push":
                    case "account":
                    case "cache":
                    case "darkColorMode":
                    case "language-debug":
                    case "security":
                    case "language": {
                        TextItemBean itemBean = new TextItemBean();
                        itemBean.setTitle(menuBean.getTitle());
                        // The subtitle is set only when non-empty and is converted with toString
                        // before use.
                        if (!TextUtils.isEmpty(menuBean.getSubTitle())) {
                            itemBean.setSubTitle(menuBean.getSubTitle().toString());
                        }
                        itemBean.setTag(menuBean.getTag());
                        uiItems.add(itemBean);
                    }
                    break;
                    case "about":
                    case "network": {
                        ClickableTextBean itemBean = new ClickableTextBean();
                        itemBean.setTitle(menuBean.getTitle());
                        itemBean.setTag(menuBean.getTag());
                        uiItems.add(itemBean);
                        break;
                    }
                    case "logout": {
                        LogoutItemBean itemBean = new LogoutItemBean();
                        itemBean.setTitle(menuBean.getTitle());
                        itemBean.setTag(menuBean.getTag());
                        uiItems.add(itemBean);
                        break;
                    }
                    case "empty": {
                        // A spacer row of height 15 with a transparent colour; it carries no tag,
                        // so tapping it can never reach a menu.
                        SpaceItemBean itemBean = new SpaceItemBean();
                        itemBean.setHeight(15);
                        itemBean.setColorRes(ColorResources.transparent);
                        uiItems.add(itemBean);
                        break;
                    }
                    case "pad":
                    case "sound":
                    case "scan": {
                        SwitchItemBean itemBean = new SwitchItemBean();
                        itemBean.setTitle(menuBean.getTitle());
                        // Switch mode 1 means on; any other value, such as 0 or 2, shows the
                        // switch off.
                        itemBean.setChecked(1 == menuBean.getSwitchMode());
                        itemBean.setTag(menuBean.getTag());
                        uiItems.add(itemBean);
                        break;
                    }
                    default: {
                        // A positive icon resource id selects an icon row, and the break leaves
                        // the switch so the clickable fallback below is skipped.
                        if (menuBean.getIconResId() > 0) {
                            IconItemBean itemBean = new IconItemBean();
                            itemBean.setIconResId(menuBean.getIconResId());
                            itemBean.setTitle(menuBean.getTitle());
                            itemBean.setTag(menuBean.getTag());
                            uiItems.add(itemBean);
                            break;
                        }
                        // Without an icon, the entry becomes a clickable text row that shows a red
                        // dot when the MenuBean asks for one.
                        ClickableTextBean itemBean = new ClickableTextBean();
                        itemBean.setTitle(menuBean.getTitle());
                        itemBean.setTag(menuBean.getTag());
                        itemBean.setShowRedDot(menuBean.isNeedShowRedDot());
                        uiItems.add(itemBean);
                    }
                }
            }
        }
        if (null != uiItems) {
            // The rebuilt list replaces the previous rows, including when it is empty.
            submitItems(uiItems);
        }
    }


    /**
     * Linear search that returns the first MenuBean whose tag equals the argument, or null when
     * none matches; with duplicate tags, the earlier entry wins. tag must be non-null, which every
     * caller here ensures by rejecting empty tags first.
     */
    public final MenuBean findMenu(String tag) {
        if (null != menuBeans && menuBeans.size() > 0) {
            for (int i = 0; i < menuBeans.size(); i++) {
                MenuBean menuBean = menuBeans.get(i);
                if (tag.equals(menuBean.getTag())) {
                    return menuBean;
                }
            }
        }
        return null;
    }

    /**
     * Rebuilds the delegate list on every call, so callers never share an earlier list.
     */
    public List<BaseUIDelegate> getDelegates() {
        buildDelegates();
        return delegates;
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }


    /**
     * Registers one delegate per row kind. Every tap and switch listener follows the same path:
     * skip beans with an empty tag, resolve the tag through findMenu, and call the presenter only
     * when a MenuBean is found. As a result, a row whose menu vanished in a later setMenus does
     * nothing.
     */
    public final void buildDelegates() {
        delegates = new ArrayList<>();

        // This delegate gets the application context, while the others get the activity.
        IconItemDelegate iconItemDelegate = new IconItemDelegate(MicroContext.getApplication());
        iconItemDelegate.setOnTextItemClickListener(new OnTextItemClickListener() {
            @Override
            public void onItemClick(TextBean bean) {
                if (!TextUtils.isEmpty(bean.getTag())) {
                    MenuBean menuBean = findMenu(bean.getTag());
                    if (null != menuBean) {
                        presenter.onMenuClick(menuBean);
                    }
                }
            }
        });
        iconItemDelegate.setListener(new BaseUIDelegate.HolderViewListener<ArrowItemHolder, IconItemBean>() {
            @Override
            public void onBind(ArrowItemHolder holder, IconItemBean iUIItemBean) {
                // Icon rows get a white background on every bind.
                holder.itemView.setBackgroundResource(ColorResources.white);
            }
        });
        delegates.add(iconItemDelegate);

        ClickableTextUIDelegate itemDelegate = new ClickableTextUIDelegate(this);
        itemDelegate.setOnItemClickListener(new OnTextItemClickListener() {

            @Override
            public void onItemClick(TextBean bean) {
                if (!TextUtils.isEmpty(bean.getTag())) {
                    MenuBean menuBean = findMenu(bean.getTag());
                    if (null != menuBean) {
                        presenter.onMenuClick(menuBean);
                    }
                }
            }
        });
        delegates.add(itemDelegate);


        TextDelegate textDelegate = new TextDelegate(this);
        textDelegate.setOnTextItemClickListener(new OnTextItemClickListener() {
            @Override
            public void onItemClick(TextBean bean) {
                if (!TextUtils.isEmpty(bean.getTag())) {
                    MenuBean menuBean = findMenu(bean.getTag());
                    if (null != menuBean) {
                        presenter.onMenuClick(menuBean);
                    }
                }
            }
        });
        delegates.add(textDelegate);

        SwitchItemDelegate2 switchItemDelegate = new SwitchItemDelegate2(this);
        switchItemDelegate.setOnSwitchListener(new OnSwitchListener() {
            @Override
            public void onSwitchChanged(SwitchItemBean bean) {
                if (!TextUtils.isEmpty(bean.getTag())) {
                    MenuBean menuBean = findMenu(bean.getTag());
                    if (null != menuBean) {
                        // The presenter receives the matching MenuBean together with the bean's
                        // checked flag as read at this moment.
                        presenter.onMenuSwitch(menuBean, bean.isChecked());
                    }
                }
            }
        });
        switchItemDelegate.setListener(new BaseUIDelegate.HolderViewListener<SwitchItemHolder, SwitchItemBean>() {
            @Override
            public void onBind(SwitchItemHolder holder, SwitchItemBean iUIItemBean) {
                holder.itemView.setBackgroundColor(ThingTheme.INSTANCE.getColor(SettingActivity.this, ColorResources.ty_theme_color_b6));
            }
        });
        delegates.add(switchItemDelegate);

        LogoutItemDelegate logoutItemDelegate = new LogoutItemDelegate(this);

        logoutItemDelegate.setOnTextItemClickListener(new OnTextItemClickListener() {

            @Override
            public void onItemClick(TextBean bean) {
                if (!TextUtils.isEmpty(bean.getTag())) {
                    MenuBean menuBean = findMenu(bean.getTag());
                    if (null != menuBean) {
                        // The tag serves only as a presence check here; logout itself is called
                        // without the MenuBean.
                        presenter.logout();
                    }
                }
            }
        });

        logoutItemDelegate.setListener(new BaseUIDelegate.HolderViewListener<ButtonTextViewHolder, LogoutItemBean>() {
            @Override
            public void onBind(ButtonTextViewHolder holder, LogoutItemBean iUIItemBean) {
                holder.itemView.setBackgroundColor(ThingTheme.INSTANCE.getColor(SettingActivity.this, ColorResources.ty_theme_color_b6));
                // The layout params are cast to RecyclerView.LayoutParams, so the view must be
                // laid out as a RecyclerView child.
                ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                // Row height is fixed at 56 dp, converted to pixels for this activity by dip2px.
                marginLayoutParams.height = Utils.dip2px(SettingActivity.this, 56.0F);
                // The params are set back so the new height takes effect. The view is then cast to
                // TextView and given the theme colour, size 16 and bold text, so a holder whose
                // view is not a TextView would fail that cast.
                holder.itemView.setLayoutParams(marginLayoutParams);
                ((TextView) holder.itemView).setTextColor(ThingTheme.INSTANCE.getColor(SettingActivity.this, ColorResources.ty_theme_color_m2));
                ((TextView) holder.itemView).setTextSize(16);
                ((TextView) holder.itemView).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        });
        delegates.add(logoutItemDelegate);

        // The spacer delegate is added without a bind listener.
        delegates.add(new SpaceItemDelegate2(this));

        EmptyDelegate delegate = new EmptyDelegate(this);
        // The listener is typed for EmptyViewHolder and SpaceItemBean and resets the background to
        // transparent on each bind.
        delegate.setListener(new BaseUIDelegate.HolderViewListener<EmptyViewHolder, SpaceItemBean>() {
            @Override
            public void onBind(EmptyViewHolder holder, SpaceItemBean iUIItemBean) {
                holder.itemView.setBackgroundResource(ColorResources.transparent);
            }
        });
        delegates.add(delegate);
    }

    public final void initTitle() {
        // Sets the title from resources and shows the up arrow in the toolbar prepared by
        // initToolbar.
        setTitle(getString(StringResources.activity_title_setting));
        setDisplayHomeAsUpEnabled();
    }

    public final void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A non-empty "hello" extra is shown once as a toast; a missing or empty extra is
            // ignored.
            String param = intent.getStringExtra("hello");
            if (!TextUtils.isEmpty(param)) {
                ToastUtil.showToast(this, param);
            }
        }
    }

    public void submitItems(List<IUIItemBean> data) {
        // Relies on listController, so this works only after initView has run.
        listController.setItems(data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume is forwarded to the presenter, which onCreate has created by this point.
        presenter.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
       // The null check keeps destroy from failing when onCreate stopped before initPresenter ran.
       if (presenter != null)
            presenter.onDestroy();
    }
}
