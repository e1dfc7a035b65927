/*
 * Shows the signed-in user's account and security settings as a RecyclerView list whose rows come
 * from MenuBean lists that the presenter sends through showMenus. onCreate builds the toolbar,
 * titles and presenter, and then attaches the list with its delegates. onResume calls initData
 * each time, which asks the presenter for third-party binding info, cloud projects and
 * authorities. buildMenuItems turns each MenuBean into a row bean by its tag and keeps a copy of
 * the menus in menuBeans. Each row click is mapped back to its MenuBean through findMenuBean and
 * handed to controller.onMenuClick, and onActivityResult saves user changes or reloads parts of
 * the list when child screens return.
 */
package com.tuya.smart.safety.base.activity.info;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ValidatorUtil;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.safety.base.controller.AccountController;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.tuya.smart.uispec.list.plug.text.switchbt.OnSwitchListener;
import com.calverex.smart.uispec.list.view.IListView;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountUtils;
import unnamed.AppColors;
import unnamed.AppIds;
import unnamed.AppLayouts;
import unnamed.AppStrings;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.smart.uispec.list.plug.text.TextBean;
import unnamed.DividerDelegate;
import com.calverex.smart.uispec.list.plug.empty.EmptyBean;
import com.calverex.smart.uispec.list.plug.empty.EmptyDelegate;
import com.calverex.smart.uispec.list.plug.empty.EmptyViewHolder;
import unnamed.EmptyTextItemBean;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import unnamed.IconItemBean;
import unnamed.IconItemDelegate;
import unnamed.IconItemHolder;
import com.calverex.smart.uispec.list.manager.RecyclerViewManager;
import unnamed.SpaceItemBean;
import unnamed.SubTitleDelegate;
import unnamed.SubTitleHolder;
import unnamed.SubTitleItemBean;
import unnamed.SwitchDelegate;
import unnamed.SwitchItemBean;
import unnamed.TextDelegate;
import unnamed.TextHolder;
import unnamed.TextItemBean;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextUIDelegate;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.utils.ToastUtil;

/**
 * Acts as the presenter's view, receiving menus through showMenus, and as the list host, supplying
 * the delegates and layout manager that initView attaches.
 */
public class AccountActivity extends BaseActivity implements AccountController.IAccountView, IListView {

    public RecyclerView recyclerView;

    public RecyclerViewManager listAdapter;

    public List<BaseUIDelegate> delegates;

    /**
     * Row beans rebuilt on every buildMenuItems call; the same list instance is handed to the
     * adapter each time.
     */
    public List<IUIItemBean> items = new ArrayList<>();

    /**
     * Copy of the last menu list received, kept so that row click handlers can find the MenuBean
     * behind a clicked row.
     */
    public List<MenuBean> menuBeans = new ArrayList<>();

    /**
     * Error code compared ignoring case; a match gets the presenter's plain message dialog instead
     * of the network error dialog.
     */
    public final String alreadyBindCode = "THIRD_PLATFORM_ALREADY_BIND";

    /**
     * Created in onCreate by initPresenter; the click and switch listeners call it without a null
     * check, so rows must not be clickable before it exists.
     */
    public AccountController.AccountPresenter controller;

    /**
     * Does nothing if the presenter has not been created yet; otherwise only the binding info is
     * reloaded, not cloud projects or authorities.
     */
    public void refreshAccountInfo() {
        if (controller != null) {
            controller.loadThirdBindInfo();
        }
    }

    /**
     * A failure with an empty code or message shows nothing at all. As in onActivityResult case
     * 11, the error dialog gets the code and the message.
     */
    public void handleBindResult(boolean isSuccess, String code, String msg) {
        // On success a delayed toast is shown and the binding info reloaded, so the list shows the
        // new binding.
        if (isSuccess) {
            final String message = getString(AppStrings.ty_bind_email_success);
            controller.showToastDelayed(message);
            controller.loadThirdBindInfo();
        } else {
            if (controller != null && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(msg)) {
                // The already-bound code gets a plain message dialog; every other code goes to the
                // shared network error dialog together with its message.
                if (alreadyBindCode.equalsIgnoreCase(code)) {
                    controller.showMessageDialog(msg);
                } else {
                    NetworkErrorHandler.showErrorDialog(this, code, msg);
                }
            }
        }
    }

    /**
     * Scans menuBeans in order and returns the first match, so duplicates after it are never
     * returned. For most tags only the tag must match: tag "region" returns the first bean tagged
     * "region" whatever its title. tag must be non-null, and title is read only in the
     * manageAuthorization branch.
     */
    public final MenuBean findMenuBean(final String tag, final String title) {
        if (menuBeans != null && menuBeans.size() > 0) {
            for (int i = 0; i < menuBeans.size(); ++i) {
                MenuBean menuBean = menuBeans.get(i);
                // Several manageAuthorization menus can share one tag, so the title is compared
                // too; buildMenuItems puts the title into the row text, so the clicked text equals
                // the title.
                if (tag.equals("manageAuthorization")) {
                    if (tag.equals(menuBean.getTag()) && title.equals(menuBean.getTitle())) {
                        return menuBean;
                    }
                } else {
                    if (tag.equals(menuBean.getTag())) {
                        return menuBean;
                    }
                }
            }
        }
        // Reached on an empty or null list or when nothing matches; the click listeners then do
        // nothing.
        return null;
    }

    /**
     * Rebuilds every delegate on each call, so listeners from an earlier call are discarded;
     * initView calls it once.
     */
    public List<BaseUIDelegate> getDelegates() {
        initDelegates();
        return delegates;
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    public final void initDelegates() {
        delegates = new ArrayList<>();
        //icon item
        IconItemDelegate iconItemDelegate = new IconItemDelegate(MicroContext.getApplication());
        iconItemDelegate.setItemClickListener(new OnTextItemClickListener() {
            @Override
            public void onItemClick(TextBean baseTextItemBean) {
                // Rows with an empty tag are ignored; otherwise the tag and the shown text locate
                // the MenuBean, and the click is dropped if none matches.
                if (!TextUtils.isEmpty(baseTextItemBean.getTag())) {
                    MenuBean menuBean = findMenuBean(baseTextItemBean.getTag(), baseTextItemBean.getText());
                    if (menuBean != null) {
                        controller.onMenuClick(AccountActivity.this, menuBean);
                    }
                }
            }
        });
        iconItemDelegate.setListener(new BaseUIDelegate.HolderViewListener<IconItemHolder, IconItemBean>() {
            @Override
            public void onBind(IconItemHolder holder, IconItemBean itemBean) {
                // Every icon row is given a white background on each bind.
                holder.itemView.setBackgroundResource(AppColors.white);
            }
        });
        delegates.add(iconItemDelegate);

        //arrow item
        ClickableTextUIDelegate arrowItemDelegate = new ClickableTextUIDelegate(this);
        arrowItemDelegate.setOnItemClickListener(new OnTextItemClickListener() {
            @Override
            public void onItemClick(TextBean baseTextItemBean) {
                // Same lookup as the icon rows, used here for the clickable text rows that
                // buildMenuItems creates for close, password and unknown tags without an icon.
                if (!TextUtils.isEmpty(baseTextItemBean.getTag())) {
                    MenuBean menuBean = findMenuBean(baseTextItemBean.getTag(), baseTextItemBean.getText());
                    if (menuBean != null) {
                        controller.onMenuClick(AccountActivity.this, menuBean);
                    }
                }
            }
        });
        delegates.add(arrowItemDelegate);

        //text item
        TextDelegate textItemDelegate = new TextDelegate(this);
        textItemDelegate.setItemClickListener(new OnTextItemClickListener() {
            @Override
            public void onItemClick(TextBean baseTextItemBean) {
                if (!TextUtils.isEmpty(baseTextItemBean.getTag())) {
                    MenuBean menuBean = findMenuBean(baseTextItemBean.getTag(), baseTextItemBean.getText());
                    if (menuBean != null) {
                        controller.onMenuClick(AccountActivity.this, menuBean);
                    }
                }
            }
        });
        textItemDelegate.setListener(new BaseUIDelegate.HolderViewListener<TextHolder, TextItemBean>() {
            @Override
            public void onBind(TextHolder textHolder, TextItemBean textItemBean) {
                if (!TextUtils.isEmpty(textItemBean.getTag())) {
                    // Clears the compound drawables for some tags: region and thirdAccount always
                    // lose them, email keeps them only while email is enabled, and phoneNumber
                    // keeps them only when both phone and email are enabled.
                    switch (textItemBean.getTag()) {
                        case "email":
                            if (!AccountUtils.isEmailEnabled()) {
                                textHolder.getTextView().setCompoundDrawables(null, null, null, null);
                            }
                            break;
                        case "region":
                        case "thirdAccount":
                            textHolder.getTextView().setCompoundDrawables(null, null, null, null);
                            break;
                        case "phoneNumber":
                            if (!AccountUtils.isPhoneEnabled(AccountActivity.this)) {
                                textHolder.getTextView().setCompoundDrawables(null, null, null, null);
                            } else {
                                if (!AccountUtils.isEmailEnabled()) {
                                    textHolder.getTextView().setCompoundDrawables(null, null, null, null);
                                }
                            }
                            break;
                    }
                }
            }
        });
        delegates.add(textItemDelegate);

        //switch item
        SwitchDelegate switchDelegate = new SwitchDelegate(this);
        switchDelegate.setSwitchListener(new OnSwitchListener() {
            @Override
            public void onSwitchChanged(SwitchItemBean t) {
                // A switch with an empty tag is ignored, so the presenter is never called for it.
                if (!TextUtils.isEmpty(t.getTag())) {
                    if ("loginVertify".equals(t.getTag())) {
                        ((SwitchButton) t.getSwitchView()).setCheckedImmediatelyNoEvent(!t.isSwitchOn());
                        controller.onSwitchChanged(AccountActivity.this, 130, t.getSwitchView(), t.isSwitchOn(), "loginVertify");
                    } else {
                        // Any non-empty tag other than loginVertify is reported to the presenter
                        // as gestureSwitch with the value 100.
                        controller.onSwitchChanged(AccountActivity.this, 100, t.getSwitchView(), t.isSwitchOn(), "gestureSwitch");
                    }
                }
            }
        });
        delegates.add(switchDelegate);

        //empty item
        BaseUIDelegate<EmptyBean, EmptyViewHolder> emptyItemDelegate = new EmptyDelegate(this);
        emptyItemDelegate.setListener(new BaseUIDelegate.HolderViewListener<EmptyViewHolder, EmptyBean>() {
            @Override
            public void onBind(EmptyViewHolder holder, EmptyBean itemBean) {
                // Spacer rows get a transparent background from the theme on each bind.
                holder.itemView.setBackgroundColor(ThingTheme.INSTANCE.getColor(AccountActivity.this, AppColors.transparent));
            }
        });
        delegates.add(emptyItemDelegate);

        //divider item
        DividerDelegate dividerDelegate = new DividerDelegate(this);
        delegates.add(dividerDelegate);

        //sub title item
        SubTitleDelegate subTitleDelegate = new SubTitleDelegate(this);
        subTitleDelegate.setItemClickListener(new OnTextItemClickListener() {
            @Override
            public void onItemClick(TextBean baseTextItemBean) {
                if (!TextUtils.isEmpty(baseTextItemBean.getTag())) {
                    // Same tag-and-text lookup as the other row types, used for the subtitle rows
                    // built for email, phoneNumber, bindEmail, bindPhone and thirdAccount.
                    MenuBean menuBean = findMenuBean(baseTextItemBean.getTag(), baseTextItemBean.getText());
                    if (menuBean != null) {
                        controller.onMenuClick(AccountActivity.this, menuBean);
                    }
                }
            }
        });
        subTitleDelegate.setListener(new BaseUIDelegate.HolderViewListener<SubTitleHolder, SubTitleItemBean>() {
            @Override
            public void onBind(SubTitleHolder subTitleHolder, SubTitleItemBean subTitleItemBean) {
                if (!TextUtils.isEmpty(subTitleItemBean.getTag())) {
                    // Email and phoneNumber follow the same drawable rules as the text rows;
                    // thirdAccount is checked per title instead of being cleared outright.
                    switch (subTitleItemBean.getTag()) {
                        case "email":
                            if (!AccountUtils.isEmailEnabled()) {
                                subTitleHolder.getTextView().setCompoundDrawables(null, null, null, null);
                            }
                            break;
                        case "phoneNumber":
                            if (!AccountUtils.isPhoneEnabled(AccountActivity.this)) {
                                subTitleHolder.getTextView().setCompoundDrawables(null, null, null, null);
                            } else {
                                if (!AccountUtils.isEmailEnabled()) {
                                    subTitleHolder.getTextView().setCompoundDrawables(null, null, null, null);
                                }
                            }
                            break;
                        case "thirdAccount":
                            String title = subTitleItemBean.getTitle();
                            // The drawable is cleared on the row whose title matches the
                            // account_wechat string, ignoring case, unless the third login type is
                            // "2"; the next block does the same for the account_line title with
                            // the line login type.
                            if (!TextUtils.equals(AccountUtils.getThirdLoginType(), "2")) {
                                if (getString(AppStrings.account_wechat).equalsIgnoreCase(title)) {
                                    // The text view is null-checked here, unlike the other cases.
                                    if (subTitleHolder.getTextView() != null) {
                                        subTitleHolder.getTextView().setCompoundDrawables(null, null, null, null);
                                    }
                                }
                            }
                            if (!TextUtils.equals(AccountUtils.getLineLoginType(), "2")) {
                                if (getString(AppStrings.account_line).equalsIgnoreCase(title)) {
                                    if (subTitleHolder.getTextView() != null) {
                                        subTitleHolder.getTextView().setCompoundDrawables(null, null, null, null);
                                    }
                                }
                            }
                            break;
                    }
                }
            }
        });
        delegates.add(subTitleDelegate);
    }

    public final void initTitle() {
        // Enables the up button and sets the personal center title.
        setDisplayHomeAsUpEnabled();
        setTitle(getString(AppStrings.personal_center));
    }

    public final void setSecurityTitle() {
        // Called after initTitle in onCreate, so this resource title replaces the personal center
        // title.
        setTitle(AppStrings.account_security);
    }

    public void submitItems(List<IUIItemBean> list) {
        // Needs listAdapter, so it may only run after initView.
        listAdapter.setItems(list);
    }

    @Override
    public void showMenus(List<MenuBean> menuBeans) {
        buildMenuItems(menuBeans);
    }

    @Override
    public String getPageName() {
        return "AccountActivity";
    }

    public final void initData() {
        // Called from onResume, so all three loads run again whenever the screen comes back to the
        // front; nothing loads before the presenter exists.
        if (controller != null) {
            controller.loadThirdBindInfo();
            controller.loadCloudProjects();
            controller.loadAuthorities();
        }
    }

    public final void initPresenter() {
        // Must run before initView, since the row listeners call the presenter directly.
        controller = new AccountController.AccountPresenter(this, this);
    }

    public final void initView() {
        recyclerView = (RecyclerView) findViewById(AppIds.rv_account);
        listAdapter = new RecyclerViewManager();
        // Attaches the list with a fresh delegate set and a vertical linear layout manager.
        listAdapter.attachRecyclerViewWithLayout(recyclerView, getDelegates(), createLayoutManager());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.i("AccountActivity", "requestCode: " + requestCode + "  resultCode: " + resultCode);
        // Each case handles one child screen's result; return and break both end the method,
        // because nothing follows the switch.
        switch (requestCode) {
            case 100: {
                if (RESULT_OK == resultCode) {
                    // On success the gesture-password preference flag is written as false; any
                    // other result shows a cancel toast.
                    PreferencesUtil.set("setting_gesture_password", false);
                } else {
                    ToastUtil.showToast(this, AppStrings.cancel);
                }
                return;
            }
            case 110: {
                //bind phone
                if (resultCode == RESULT_OK) {
                    L.i("AccountActivity", "bind phone success!");
                    // On success the result intent is read without a null check, so the child
                    // screen must return data with a "phone" extra.
                    String tempPhoneNumber = data.getStringExtra("phone");
                    User tempUser = ThingHomeSdk.getUserInstance().getUser();
                    // The returned value is stored as the email when it looks like one, otherwise
                    // as the mobile in the form country code, dash, number; for example
                    // country_code "1" and phone "5550100" give "1-5550100".
                    if (ValidatorUtil.isEmail(tempPhoneNumber)) {
                        tempUser.setEmail(tempPhoneNumber);
                    } else {
                        tempUser.setMobile(data.getStringExtra("country_code") + "-" + tempPhoneNumber);
                    }
                    ThingHomeSdk.getUserInstance().saveUser(tempUser);
                    controller.refreshMenu();
                }
                return;
            }
            case 120: {
                // This request code succeeds on result code 100 rather than RESULT_OK; the menu is
                // refreshed even when the email extra is empty and nothing is saved.
                if ((resultCode == 100)) {
                    if (!TextUtils.isEmpty(data.getStringExtra("email"))) {
                        String tempEmail = data.getStringExtra("email");
                        User tempUser = ThingHomeSdk.getUserInstance().getUser();
                        tempUser.setEmail(tempEmail);
                        ThingHomeSdk.getUserInstance().saveUser(tempUser);
                    }
                    controller.refreshMenu();
                }
                return;
            }
            case 12:
            case 140:
                // Both request codes reload the binding info whatever the result code.
                controller.loadThirdBindInfo();
                break;
            case 11:
                if (resultCode == RESULT_OK) {
                    String message = getString(AppStrings.ty_bind_email_success);
                    controller.showToastDelayed(message);
                    controller.loadThirdBindInfo();
                } else {
                    // Failure details come from the "error" and "code" extras; with no data or no
                    // extras nothing is shown.
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            final String errorMsg = extras.getString("error");
                            final String errorCode = extras.getString("code");
                            // Unlike handleBindResult there is no emptiness check here, so a null
                            // code falls through to the network error dialog.
                            if (alreadyBindCode.equalsIgnoreCase(errorCode)) {
                                controller.showMessageDialog(errorMsg);
                            } else {
                                NetworkErrorHandler.showErrorDialog(this, errorCode, errorMsg);
                            }
                        }
                    }
                }
                break;
            case 150: {
                // After a successful unbind a toast is shown and only the cloud projects are
                // reloaded.
                if (RESULT_OK == resultCode) {
                    String message = getString(AppStrings.ty_unbind_success);
                    controller.showToastDelayed(message);
                    controller.loadCloudProjects();
                }
                return;
            }
            case 151: {
                if (RESULT_OK == resultCode) {
                    // Only the authorities are reloaded, and only on RESULT_OK.
                    controller.loadAuthorities();
                }
                return;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because initView looks up the RecyclerView in it; the presenter
        // is created before initView so the listeners can use it.
        setContentView(AppLayouts.personal_activity_account);
        initToolbar();
        initTitle();
        initPresenter();
        setSecurityTitle();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            // Lets the presenter release its work when the screen is destroyed.
            controller.onDestroy();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // When the user returns to this screen, the user info is fetched again and, on success,
        // the menu is refreshed so it shows the stored email and phone.
        ThingHomeSdk.getUserInstance().updateUserInfo(new IResultCallback() {
            @Override
            public void onSuccess() {
                if (controller != null) {
                    controller.refreshMenu();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads data on every resume, including after onRestart, so returning from a child
        // screen reloads both the user info and the list data.
        initData();
    }

    public final void buildMenuItems(final List<MenuBean> menus) {
        // Both lists are cleared before the null check, so a null or empty menu list leaves them
        // empty.
        menuBeans.clear();
        items.clear();
        if (menus != null && menus.size() > 0) {
            menuBeans.addAll(menus);
            for (int i = 0; i < menus.size(); ++i) {
                MenuBean item = menus.get(i);
                // Menus without a tag produce no row, but they stay in menuBeans.
                if (!TextUtils.isEmpty(item.getTag())) {
                    switch (item.getTag()) {
                        case "email": {
                            SubTitleItemBean subTitleItemBean = new SubTitleItemBean();
                            subTitleItemBean.setTitle(item.getTitle());
                            if (!TextUtils.isEmpty(item.getSubTitle())) {
                                // The subtitle and content description are converted to strings
                                // only when non-empty; otherwise the bean keeps its default.
                                subTitleItemBean.setSubTitle(item.getSubTitle().toString());
                            }
                            if (!TextUtils.isEmpty(item.getSubTitleContentDesc())) {
                                subTitleItemBean.setSubTitleContentDesc(item.getSubTitleContentDesc().toString());
                            }
                            subTitleItemBean.setTag("email");
                            items.add(subTitleItemBean);
                            break;
                        }
                        case "phoneNumber": {
                            SubTitleItemBean subTitleItemBean = new SubTitleItemBean();
                            subTitleItemBean.setTitle(item.getTitle());
                            if (!TextUtils.isEmpty(item.getSubTitle())) {
                                subTitleItemBean.setSubTitle(item.getSubTitle().toString());
                            }
                            if (!TextUtils.isEmpty(item.getSubTitleContentDesc())) {
                                subTitleItemBean.setSubTitleContentDesc(item.getSubTitleContentDesc().toString());
                            }
                            subTitleItemBean.setTag("phoneNumber");
                            items.add(subTitleItemBean);
                            break;
                        }
                        case "gestureSetting": {
                            TextItemBean textItemBean = new TextItemBean();
                            textItemBean.setTitle(item.getTitle());
                            if (!TextUtils.isEmpty(item.getSubTitle())) {
                                textItemBean.setSubTitle(item.getSubTitle().toString());
                            }
                            textItemBean.setTag("gestureSetting");
                            items.add(textItemBean);
                            break;
                        }
                        case "gestureSwitch": {
                            SwitchItemBean switchItemBean = new SwitchItemBean();
                            switchItemBean.setTitle(item.getTitle());
                            switchItemBean.setTag("gestureSwitch");
                            // Only switchMode 1 turns the switch on; any other value leaves it
                            // off.
                            if (1 == item.getSwitchMode()) {
                                switchItemBean.setSwitchOn(true);
                            } else {
                                switchItemBean.setSwitchOn(false);
                            }
                            items.add(switchItemBean);
                            break;
                        }
                        case "gestureChange": {
                            TextItemBean textItemBean = new TextItemBean();
                            textItemBean.setTitle(item.getTitle());
                            if (!TextUtils.isEmpty(item.getSubTitle())) {
                                textItemBean.setSubTitle(item.getSubTitle().toString());
                            }
                            textItemBean.setTag("gestureChange");
                            items.add(textItemBean);
                            break;
                        }
                        case "loginVertify": {
                            SwitchItemBean switchItemBean = new SwitchItemBean();
                            switchItemBean.setTitle(item.getTitle());
                            if (1 == item.getSwitchMode()) {
                                switchItemBean.setSwitchOn(true);
                            } else {
                                switchItemBean.setSwitchOn(false);
                            }
                            switchItemBean.setTag("loginVertify");
                            items.add(switchItemBean);
                            break;
                        }
                        case "fingerLogin": {
                            TextItemBean textItemBean = new TextItemBean();
                            textItemBean.setTitle(item.getTitle());
                            if (!TextUtils.isEmpty(item.getSubTitle())) {
                                textItemBean.setSubTitle(item.getSubTitle().toString());
                            }
                            textItemBean.setTag("fingerLogin");
                            items.add(textItemBean);
                            break;
                        }
                        case "bindEmail": {
                            SubTitleItemBean subTitleItemBean = new SubTitleItemBean();
                            subTitleItemBean.setTitle(item.getTitle());
                            if (!TextUtils.isEmpty(item.getSubTitle())) {
                                subTitleItemBean.setSubTitle(item.getSubTitle().toString());
                            }
                            subTitleItemBean.setTag("bindEmail");
                            items.add(subTitleItemBean);
                            break;
                        }
                        case "bindPhone": {
                            SubTitleItemBean subTitleItemBean = new SubTitleItemBean();
                            subTitleItemBean.setTitle(item.getTitle());
                            if (!TextUtils.isEmpty(item.getSubTitle())) {
                                subTitleItemBean.setSubTitle(item.getSubTitle().toString());
                            }
                            subTitleItemBean.setTag("bindPhone");
                            items.add(subTitleItemBean);
                            break;
                        }

                        case "thirdAccount": {
                            SubTitleItemBean subTitleItemBean = new SubTitleItemBean();
                            subTitleItemBean.setTitle(item.getTitle());
                            if (!TextUtils.isEmpty(item.getSubTitle())) {
                                subTitleItemBean.setSubTitle(item.getSubTitle().toString());
                            }
                            if (!TextUtils.isEmpty(item.getSubTitleContentDesc())) {
                                subTitleItemBean.setSubTitleContentDesc(item.getSubTitleContentDesc());
                            }
                            subTitleItemBean.setTag("thirdAccount");
                            items.add(subTitleItemBean);
                            break;
                        }

                        case "region": {
                            TextItemBean textItemBean = new TextItemBean();
                            textItemBean.setTitle(item.getTitle());
                            if (!TextUtils.isEmpty(item.getSubTitle())) {
                                textItemBean.setSubTitle(item.getSubTitle().toString());
                            }
                            textItemBean.setTag("region");
                            items.add(textItemBean);
                            break;
                        }
                        case "cloudProject":
                        case "manageAuthorization": {
                            // The title goes into the row text, which is what findMenuBean
                            // compares for manageAuthorization rows.
                            TextBean textItemBean = new TextItemBean();
                            textItemBean.setText(item.getTitle());
                            textItemBean.setTag(item.getTag());
                            items.add(textItemBean);
                            break;
                        }

                        case "close": {
                            // Close and password become clickable text rows, handled by the
                            // clickable text delegate.
                            TextBean textItemBean = new ClickableTextBean();
                            textItemBean.setText(item.getTitle());
                            textItemBean.setTag(item.getTag());
                            items.add(textItemBean);
                            break;
                        }
                        case "password": {
                            TextBean textItemBean = new ClickableTextBean();
                            textItemBean.setText(item.getTitle());
                            textItemBean.setTag(item.getTag());
                            items.add(textItemBean);
                            break;
                        }
                        case "emptyText": {
                            EmptyTextItemBean emptyTextItemBean = new EmptyTextItemBean();
                            // The title size is copied from the menu and the background forced
                            // transparent; a following "empty" entry is then skipped.
                            emptyTextItemBean.setTitleSize(item.getTitleSize());
                            emptyTextItemBean.setTitle(item.getTitle());
                            emptyTextItemBean.setBackgroundColor(AppColors.transparent);
                            items.add(emptyTextItemBean);
                            break;
                        }
                        case "empty": {
                            // skip a spacer directly after another spacer
                            int tempSize = items.size();
                            // Besides the rule above, a spacer after an emptyText row is dropped
                            // too. Tags empty, empty, emptyText, empty give a space and then the
                            // emptyText row; the second and last entries are skipped.
                            if (tempSize > 0) {
                                IUIItemBean tempItem = items.get(tempSize - 1);
                                if (tempItem instanceof EmptyTextItemBean || tempItem instanceof SpaceItemBean) {
                                    break;
                                }
                            }
                            SpaceItemBean space = new SpaceItemBean();
                            space.setTitleSize(item.getTitleSize());
                            space.setBackgroundColor(AppColors.transparent);
                            items.add(space);
                            break;
                        }
                        default: {
                            // Unknown tags become an icon row when the menu has a positive icon
                            // resource id, otherwise a clickable text row, and they keep their own
                            // tag so clicks can find them.
                            if (item.getIconResId() > 0) {
                                IconItemBean iconItemBean = new IconItemBean();
                                iconItemBean.setIconResId(item.getIconResId());
                                iconItemBean.setTitle(item.getTitle());
                                iconItemBean.setTag(item.getTag());
                                items.add(iconItemBean);
                            } else {
                                TextBean textItemBean = new ClickableTextBean();
                                textItemBean.setText(item.getTitle());
                                textItemBean.setTag(item.getTag());
                                items.add(textItemBean);
                            }
                            break;
                        }
                    }
                }
            }
        }
        // Rows are submitted only when at least one was built; after an empty menu list the
        // adapter keeps showing its previous rows.
        if (items != null && items.size() > 0) {
            this.submitItems(items);
        }
    }
}
