/*
 * Builds the privacy settings screen and carries out its actions. loadMenus collects MenuBean
 * entries from fixed links plus feature-dependent ones, waits for the asynchronous
 * parent-authorization check, then passes the list through addOptionalMenus to the caller.
 * toListItems converts that list into the row beans the adapter renders, choosing a row type from
 * each tag. The other public methods act on rows: opening web pages, starting data export after a
 * server state check, opening parent authorization, withdrawing consent and showing a confirm
 * dialog.
 */
package com.calverex.smart.privacy.setting.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.R;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.login.plug.api.AbsLoginPlugService;
import com.calverex.smart.login.plug.api.IPlugLoginApi;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.personal.core.PersonalCore;
import com.calverex.smart.personal.core.api.IPersonalPrivacyCore;
import com.calverex.smart.privacy.setting.config.PrivacyConfig;
import com.calverex.smart.privacy.setting.utils.PrivacyUtil;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.plug.empty.EmptyBean;
import com.calverex.smart.uispec.list.plug.text.TextBean;
import com.calverex.smart.uispec.list.plug.text.button.ButtonTextBean;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean;
import com.calverex.smart.uispec.list.plug.text.icontitle.IconTitleBean;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.widget.loading.ThingLoadingToastController;
import com.calverex.smart.widget.loading.api.IThingLoadingToastController;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 隐私设置model
 */
@SuppressLint("ThingCheckDestroy")
public class PrivacyPolicySettingModel{

    private final Context context;
    /**
     * Shared loading toast, shown in exportData and dismissed in both of its callbacks.
     */
    private final IThingLoadingToastController loadingController;
    private final IPersonalPrivacyCore privacyCore;

    public PrivacyPolicySettingModel(Context context){
        this.context = context;
        // A new privacy core per model, used only for exportData's state query.
        privacyCore = PersonalCore.newPersonalPrivacyCore();
        loadingController = ThingLoadingToastController.getInstance();
    }

    /**
     * 在这个函数里面处理需要额外添加的隐私设置菜单项
     */
    private List<MenuBean> addOptionalMenus(boolean async, List<MenuBean> menuBeans, MenuBean emptyMenu){
        // A custom privacy config or the async flag suppresses the information-export and
        // withdraw-consent entries and changes data-export spacing. Example: default config, async
        // false, export allowed, timezone on, withdraw off gives a tail of spacer, information
        // export, data export.
        if (!isCustomPrivacyConfig() && !async) {
            if (isDataAuthorized()) {
                menuBeans.add(emptyMenu);
                menuBeans.add(createInformationExportMenu());
            }
        }
        if (isTimezoneEnabled()) {
            // When the information-export block was skipped, a spacer separates data export from
            // earlier rows; otherwise data export sits directly under information export or the
            // previous entry.
            if (isCustomPrivacyConfig() || async) {
                menuBeans.add(emptyMenu);
                menuBeans.add(createDataExportMenu());
            } else {
                menuBeans.add(createDataExportMenu());
            }
        }
        if (!isCustomPrivacyConfig() && !async) {
            if (isMarketingPushEnabled()) {
                menuBeans.add(emptyMenu);
                menuBeans.add(createWithdrawConsentMenu());
                menuBeans.add(emptyMenu);
            }
        }
        return menuBeans;
    }

    private MenuBean createChildrenPrivacyMenu(){
        MenuBean item = new MenuBean();
        // The link URL is read from the secure global preferences; the tag is what toListItems
        // switches on.
        item.setUri(ThingSecurityPreferenceGlobalUtil.getString("common_config_children_privacy"));
        item.setTitle(context.getString(R.string.F));
        item.setTag("children_privacy");
        return item;
    }

    private MenuBean createDataExportMenu(){
        MenuBean item = new MenuBean();
        item.setTitle(context.getString(R.string.q));
        item.setTag("data_export");
        return item;
    }

    private MenuBean createInformationExportMenu(){
        MenuBean item = new MenuBean();
        item.setTitle(context.getString(R.string.t));
        item.setTag("information_export");
        return item;
    }

    private MenuBean createParentAuthorizeMenu(){
        MenuBean item = new MenuBean();
        item.setTitle(context.getString(R.string.e));
        item.setTag("parent_authorize");
        return item;
    }

    private MenuBean createPrivacyPolicyMenu(){
        MenuBean item = new MenuBean();
        item.setUri(PrivacyConfig.getPrivacyUrl());
        item.setTitle(context.getString(com.calverex.smart.base.R.string.u1));
        item.setTag("privacy_policy");
        return item;
    }

    private MenuBean createThirdPartySdkMenu(){
        MenuBean item = new MenuBean();
        item.setUri(ThingSecurityPreferenceGlobalUtil.getString("common_config_third_sdk"));
        item.setTitle(context.getString(R.string.R));
        item.setTag("third_party_sdk_service");
        return item;
    }

    private MenuBean createUserAgreementMenu(){
        MenuBean item = new MenuBean();
        item.setUri(PrivacyConfig.getServiceAgreementUrl());
        item.setTitle(context.getString(R.string.j));
        item.setTag("user_agreement");
        return item;
    }

    private MenuBean createWithdrawConsentMenu(){
        MenuBean item = new MenuBean();
        item.setTitle(context.getString(R.string.S));
        item.setTag("withdraw_consent");
        return item;
    }

    /**
     * Read from plain preferences; when true the data-export entry is added.
     */
    private boolean isTimezoneEnabled(){
        return PreferencesUtil.getBoolean("timezone");
    }

    private boolean isDataAuthorized(){
        return PersonalCore.INSTANCE.isShowPersonInfoExport();
    }

    /**
     * Reads PersonalCore's privacy-withdraw flag, which gates the withdraw-consent entry.
     */
    private boolean isMarketingPushEnabled(){
        return PersonalCore.INSTANCE.isPrivacyWithdrawEnabled();
    }
    private boolean isCustomPrivacyConfig(){
        return PrivacyConfig.isCustomConfig();
    }

    /**
     * Returns an empty list for null or empty input and skips entries with an empty tag. Each row
     * gets the tag as its subtitle; only title, tag and icon are carried over, never the URI.
     */
    public List<IUIItemBean> toListItems(List<MenuBean> menuBeans){
        List<IUIItemBean> items = new ArrayList<>();
        if (menuBeans != null && menuBeans.size() > 0) {
            for (int i = 0; i < menuBeans.size(); i++) {
                MenuBean menuBean = menuBeans.get(i);
                if (TextUtils.isEmpty(menuBean.getTag())) {
                    continue;
                }
                switch (menuBean.getTag()) {
                    // Each occurrence of the shared spacer entry gets its own 16-high EmptyBean,
                    // so reusing one MenuBean instance in the list is harmless.
                    case "empty_space":
                        EmptyBean emptyBean = new EmptyBean();
                        emptyBean.setBackgroundRes(com.calverex.smart.base.R.color.h);
                        emptyBean.setHeight(16);
                        items.add(emptyBean);
                        break;
                case "third_party_sdk_service":
                case "children_privacy":
                case "information_export":
                case "data_export":
                case "privacy_policy":
                case "user_agreement":
                case "parent_authorize":
                    ClickableTextBean textBean = new ClickableTextBean();
                    textBean.setText(menuBean.getTitle());
                    textBean.setSubtitle(menuBean.getTag());
                    items.add(textBean);
                    break;
                case "withdraw_consent":
                    ButtonTextBean buttonTextBean = new ButtonTextBean();
                    buttonTextBean.setText(menuBean.getTitle());
                    buttonTextBean.setSubtitle(menuBean.getTag());
                    items.add(buttonTextBean);
                    break;
                // Unknown tags become an icon row when a positive icon resource is set, otherwise
                // a clickable text row.
                default:
                    if (menuBean.getIconResId() > 0) {
                        IconTitleBean iconTitleBean = new IconTitleBean();
                        iconTitleBean.setIconRes(menuBean.getIconResId());
                        iconTitleBean.setText(menuBean.getTitle());
                        iconTitleBean.setSubtitle(menuBean.getTag());
                        items.add(iconTitleBean);
                    } else {
                        TextBean clickableTextBean = new ClickableTextBean();
                        clickableTextBean.setText(menuBean.getTitle());
                        clickableTextBean.setSubtitle(menuBean.getTag());
                        items.add(clickableTextBean);
                    }
                    break;
                }

            }
        }
        return items;
    }

        /**
         * The base links are added at once, but the callback only runs after
         * PrivacyUtil.checkParentAuthorize answers. Both branches report through onSuccess, so a
         * failed check just omits the parent-authorization entry and the caller never sees
         * onError.
         */
        public void loadMenus(boolean async, IResultCallback<List<MenuBean>> callback) {
        final List<MenuBean> menuBeans = new ArrayList<>();
        final MenuBean emptyMenu = new MenuBean();
        emptyMenu.setTag("empty_space");
        // 基础版本的隐私设置，隐私协议、用户协议、第三方sdk
        menuBeans.add(emptyMenu);
        menuBeans.add(createPrivacyPolicyMenu());
        menuBeans.add(createUserAgreementMenu());
        if(PrivacyUtil.isChildrenPrivacyEnabled()) {
            menuBeans.add(createChildrenPrivacyMenu());
        }
        if(PrivacyUtil.isThirdSdkEnabled()) {
            menuBeans.add(createThirdPartySdkMenu());
        }
        IResultCallback<Boolean> resultCallback = new IResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // A true answer puts a spacer and the parent-authorization entry ahead of the
                // optional menus.
                if (data) {
                    menuBeans.add(emptyMenu);
                    menuBeans.add(createParentAuthorizeMenu());
                }
                callback.onSuccess(addOptionalMenus(async, menuBeans, emptyMenu));
            }

            @Override
            public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                // An error is treated like a false answer.
                callback.onSuccess(addOptionalMenus(async, menuBeans, emptyMenu));
            }
        };

        PrivacyUtil.checkParentAuthorize(resultCallback);
    }

    /**
     * With a custom privacy config this opens the login page through the login plug service, if
     * registered; otherwise it asks for confirmation and opens the device list on confirm.
     */
    public void onWithdrawClick() {
        if (isCustomPrivacyConfig()) {
            AbsLoginPlugService plugLoginService = (AbsLoginPlugService) MicroContext.getServiceManager().findServiceByInterface(AbsLoginPlugService.class.getName());
            if (plugLoginService != null) {
                IPlugLoginApi loginPlugApi =  plugLoginService;
                loginPlugApi.startLoginPage(context);
            }
        } else {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                    context,
                    context.getString(R.string.s), "",
                    context.getString(com.calverex.smart.base.R.string.i2),
                    context.getString(com.calverex.smart.base.R.string.f2),
                    new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onCancel(Object obj) {
                            return true;
                        }

                        @Override
                        public boolean onConfirm(Object obj) {
                            openDeviceList();
                            return true;
                        }
                    });
        }
    }

    /**
     * 打开URL
     */
    public void openUrl(String title, String uri){
        // uri must be non-null; only http, https and file URIs are routed, anything else is
        // ignored without feedback.
        if(uri.startsWith("http://") || uri.startsWith("https://") || uri.startsWith("file://")){
            Bundle bundle = new Bundle();
            bundle.putString("Title", title);
            bundle.putString("needTaken", "0"); //不拼接token
            UrlRouter.openUrl(context, uri, bundle);
        }
    }

    /**
     * 导出数据
     */
    public void exportData(){
        // The loading toast is dismissed in both callbacks before any tip or navigation.
        loadingController.show(context);
        privacyCore.queryPrivacyState(new Business.ResultListener<Boolean>(){
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String apiName) {
                loadingController.dismiss();
                NetworkErrorHandler.showErrorTip(context, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String apiName) {
                loadingController.dismiss();
                // A true state routes to the export result page with isSuccessful set to false;
                // false opens the export request page.
                if(aBoolean){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSuccessful", false);
                    UrlRouter.execute(UrlRouter.makeBuilderWithBundle(context, "information_export_result", bundle));
                } else {
                    UrlRouter.execute(UrlRouter.makeBuilder(context, "information_export"));
                }
            }
        });
    }

    public void openParentAuthorize(){
        Bundle bundle = new Bundle();
        // Started for a result with request code 1010 and an empty bundle.
        UrlRouter.execute(UrlRouter.makeBuilderForResult(context, "parent_authorize", bundle, 1010));
    }

    public void openDeviceList() {
        // Fixed mini-app route to the device list, opened after the withdraw confirmation.
        String deviceListUrl = "FenriRa://miniApp?url=godzilla://tyint9bhjd3htugff0/pages/devices/index";
        UrlRouter.routeTo(context, deviceListUrl);
    }

    public void showConfirmDialog(){
        // Shows a dialog with no title, a message, one button label from resources and one empty
        // label; both handlers just return true and do nothing else.
        FamilyDialogUtils.showConfirmAndCancelDialog(
                context,
                null,
                context.getString(R.string.r),
                context.getString(com.calverex.smart.base.R.string.u),
                "", true, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object obj) {
                return true;
            }

            @Override
            public boolean onConfirm(Object obj) {
                return true;
            }
        });
    }
}
