/*
 * Builds the rows of the privacy settings page and carries out its two cloud-backed switches
 * through the authorization service found at construction. getMenuItems lists spacers, the data
 * authorization switch, the marketing push switch (only while data authorization is on) and the
 * policy and agreement links, then buildPermissionMenus appends rows for notifications and device
 * permissions as they stand now. A switch change sends a one-entry map to the service. Success
 * goes through onAuthStatusChanged, which posts handler message 64, and failure reports code 64
 * and shows an error tip, so listeners for 64 hear back on both paths. checkAuthStatus reports
 * code 1 through AuthStatusCallback, or at once when there is no service.
 */
package com.calverex.smart.privacy.setting.model;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.SpannableString;

import com.calverex.smart.R;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.privacy.auth.api.AbsPrivacyAuthorizationService;
import com.calverex.smart.privacy.auth.api.IStatusChangeCallback;
import com.calverex.smart.privacy.setting.config.PrivacyConfig;
import com.calverex.smart.privacy.setting.plug.PrivacySettingBean;
import com.calverex.smart.message.utils.NotificationSettingUtil;
import com.calverex.smart.sdk.bean.privacy.AuthorizationType;
import com.calverex.stencil.bean.MenuBean;
import com.calverex.utilscore.thingpermission.ThingPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrivacySettingModel extends BaseModel implements IPrivacySettingModel {

    private AbsPrivacyAuthorizationService authService;
    private List<MenuBean> menuList;
    private boolean hasPrivacyPolicy;
    private boolean hasUserAgreement;

    /**
     * The authorization service may be missing; the page then shows no switches. The policy and
     * agreement rows show when their addresses are kept.
     */
    public PrivacySettingModel(Context context, SafeHandler handler) {
        super(context, handler);
        // The lookup by interface name gives a general service, hence the cast; a null result is
        // kept, and checkAuthStatus, getBaseMenus and onAuthStatusChanged test for it.
        authService = (AbsPrivacyAuthorizationService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsPrivacyAuthorizationService.class.getName());
        // Both flags are read once here, so getMenuItems keeps using these values even if the
        // configured addresses change later.
        hasPrivacyPolicy = !TextUtils.isEmpty(PrivacyConfig.getPrivacyUrl());
        hasUserAgreement = !TextUtils.isEmpty(PrivacyConfig.getServiceAgreementUrl());
    }

    /** Asks the cloud for the authorizations: 1 when they are known, 2 on failure. */
    @Override
    public void checkAuthStatus() {
        // With no service there is nothing to query, so code 1 is reported straight away;
        // getBaseMenus will then return an empty list.
        if (authService == null) {
            resultSuccess(1, null);
            return;
        }
        AuthStatusCallback callback = new AuthStatusCallback();
        // The callback reports through this field, so it is set before the request is sent.
        callback.model = this;
        authService.checkAuthorizationStatus(callback);
    }

    @Override
    public void setPrivacyEnabled(boolean enabled) {
        switchDataAuthStatus(enabled);
    }

    @Override
    public void setPersonalizedAds(boolean enabled) {
        switchMarketPushStatus(enabled);
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Appends a spacer, the notification row, then one row per permission in the order given:
     * location, storage, camera, audio. For example, with both flags set and data authorization
     * on, getMenuItems gives 9 entries, and this adds 6 more, plus a Bluetooth row on Android 12
     * and later, for 16.
     */
    private List<MenuBean> buildPermissionMenus(List<MenuBean> menus) {
        MenuBean emptyMenu = new MenuBean();
        emptyMenu.setTag("empty_space");
        menus.add(emptyMenu);
        addNotificationMenu(menus);
        return addPermissionItems(
                menus,
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO"
        );
    }

    public void switchDataAuthStatus(boolean status) {
        // A request that matches the cached state sends nothing and gets no callback, so no
        // message 64 follows; e.g. asking for true while isDataAuthorized() is already true
        // returns here.
        if (authService != null && authService.isDataAuthorized() == status) {
            return;
        }
        // Only the data authorization entry goes into the map, so the marketing push setting is
        // not part of this request.
        Map<AuthorizationType, Boolean> param = new HashMap<>(1);
        param.put(AuthorizationType.DATA_AUTHORIZATION, status);
        new StringBuilder().append("switchDataAuthStatus -- param is: ").append(param);
        authService.updatePrivacyAuthorizationStatus2(
                param,
                new IStatusChangeCallback() {
                    @Override
                    public void onSuccess() {
                        onAuthStatusChanged("data_authorization", status);
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        // Failure reports the same code 64 that success sends, then shows the
                        // error tip for the returned code and message.
                        resultSuccess(64, null);
                        NetworkErrorHandler.showErrorTip(mContext, errorCode, error);
                    }
                }
        );
    }

    public void switchMarketPushStatus(boolean status) {
        // Same early return as for data authorization, compared against the cached marketing push
        // state.
        if (authService != null && authService.isMarketingPushEnabled() == status) {
            return;
        }

        Map<AuthorizationType, Boolean> param = new HashMap<>(1);
        param.put(AuthorizationType.MARKETING_PUSH, status);
        new StringBuilder().append("switchMarketPushStatus -- param is: ").append(param);
        authService.updatePrivacyAuthorizationStatus2(
                param,
                new IStatusChangeCallback() {
                    @Override
                    public void onSuccess() {
                        onAuthStatusChanged("marketing_push", status);
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        resultSuccess(64, null);
                        NetworkErrorHandler.showErrorTip(mContext, errorCode, error);
                    }
                }
        );
    }

    private void onAuthStatusChanged(String switchType, boolean status) {
        if (authService == null) {
            return;
        }
        // Turning data authorization off also turns marketing push off
        if ("data_authorization".equals(switchType)
                && !status && authService.isMarketingPushEnabled()) {
            // This starts a second request. Its success calls this method again with
            // "marketing_push" and posts another 64, so turning data authorization off can give
            // two 64 messages.
            switchMarketPushStatus(false);
        }
        // Posted as soon as the chained request has started, without waiting for its result.
        mHandler.sendEmptyMessage(64);
    }

    @Override
    public List<MenuBean> getBaseMenus() {
        // Without a service, no rows at all are shown, not even the policy or permission rows.
        if (authService == null) {
            return new ArrayList<>();
        }
        // The switch states come from the service's current cached values, not from a new request.
        return getMenuItems(authService.isDataAuthorized(), authService.isMarketingPushEnabled());
    }

    /**
     * 构建菜单数据
     *
     * @param dataAuthOpen    数据授权开关
     * @param marketPushOpen  营销数据授权开关
     * @return 菜单model
     */
    @Override
    public List<MenuBean> getMenuItems(boolean dataAuthOpen, boolean marketPushOpen) {
        // This local list is stored into the field at the end; until then the field keeps the
        // previous list.
        List<MenuBean> menuList = new ArrayList<>();
        // The same spacer object is added at every gap in this list.
        MenuBean emptyMenu = new MenuBean();
        emptyMenu.setTag("empty_space");
        // The config can hide both switches at once; marketing push is never shown without the
        // data authorization row.
        if (!PrivacyConfig.hideDataAuthorization()) {
            menuList.add(emptyMenu);
            menuList.add(dataAuthorizationMenu(dataAuthOpen));
            if (dataAuthOpen) {
                menuList.add(emptyMenu);
                menuList.add(marketingPushMenu(marketPushOpen));
            }
        }
        if (hasPrivacyPolicy) {
            MenuBean menuItem = privacyPolicyMenu();
            menuList.add(emptyMenu);
            menuList.add(menuItem);
        }
        if (hasUserAgreement) {
            MenuBean menuItem = userAgreementMenu();
            menuList.add(emptyMenu);
            menuList.add(menuItem);
            // The trailing spacer only comes after the agreement row; without it, the spacer that
            // buildPermissionMenus adds is the only gap before the permission rows.
            menuList.add(emptyMenu);
        }

        this.menuList = menuList;
        // buildPermissionMenus extends the same list object, so the field ends up holding the
        // permission rows too.
        return buildPermissionMenus(this.menuList);
    }

    private MenuBean dataAuthorizationMenu(boolean dataAuthOpen) {
        MenuBean dataAuth = new MenuBean();
        dataAuth.setTag("data_authorization");
        dataAuth.setTitle(mContext.getString(R.string.m));
        dataAuth.setSubTitle(new SpannableString(mContext.getString(R.string.l)));
        // Switch mode 1 means on and 2 means off; every switch row here uses this mapping.
        dataAuth.setSwitchMode(dataAuthOpen ? 1 : 2);
        return dataAuth;
    }

    private MenuBean marketingPushMenu(boolean marketPushOpen) {
        MenuBean marketingPush = new MenuBean();
        marketingPush.setTag("marketing_push");
        marketingPush.setTitle(mContext.getString(R.string.p));
        marketingPush.setSubTitle(new SpannableString(mContext.getString(R.string.o)));
        marketingPush.setSwitchMode(marketPushOpen ? 1 : 2);
        return marketingPush;
    }

    /**
     * A null item gives a blank row with no tag; only the default case of addPermissionItems
     * passes null, and every key the shown callers pass matches a case.
     */
    private MenuBean privacyMenuItem(PrivacySettingBean item) {
        MenuBean menuItem = new MenuBean();
        if (item != null) {
            menuItem.setTitle(item.getTitle());
            menuItem.setSubTitleContentDesc(item.getDesc());
            menuItem.setSwitchMode(item.isChecked() ? 1 : 2);
            // Every permission row shares this tag; addNotificationMenu replaces it with its own
            // tag afterward.
            menuItem.setTag("menu_tag_privacy");
        }
        return menuItem;
    }

    private MenuBean privacyPolicyMenu() {
        MenuBean privacyPolicy = new MenuBean();
        privacyPolicy.setUri(PrivacyConfig.getPrivacyUrl());
        privacyPolicy.setTitle(
                mContext.getString(
                        com.calverex.smart.base.R.string.u1
                )
        );
        privacyPolicy.setTag("privacy_policy");
        return privacyPolicy;
    }

    private MenuBean userAgreementMenu() {
        MenuBean userAgreement = new MenuBean();
        userAgreement.setUri(PrivacyConfig.getServiceAgreementUrl());
        userAgreement.setTitle(
                mContext.getString(R.string.j)
        );
        userAgreement.setTag("user_agreement");
        return userAgreement;
    }

    private List<MenuBean> addPermissionItems(List<MenuBean> menus, String... keys) {
        for (String key : keys) {
            // Each row shows whether the permission is granted at the moment the menu is built, so
            // the list must be rebuilt to show a change made in system settings.
            boolean authorized = ThingPermission.hasPermissions(mContext, key);
            PrivacySettingBean item = null;
            switch (key) {
                case "android.permission.RECORD_AUDIO":
                    item = new PrivacySettingBean(
                            mContext.getString(
                                    R.string.G
                            ),
                            mContext.getString(
                                    R.string.H
                            ),
                            authorized
                    );
                    break;
                case "android.permission.CAMERA":
                    item = new PrivacySettingBean(
                            mContext.getString(
                                    R.string.O
                            ),
                            mContext.getString(
                                    R.string.P
                            ),
                            authorized
                    );
                    break;
                case "android.permission.WRITE_EXTERNAL_STORAGE":
                    item = new PrivacySettingBean(
                            mContext.getString(
                                    R.string.y
                            ),
                            mContext.getString(
                                    R.string.K
                            ),
                            authorized
                    );
                    break;
                case "android.permission.ACCESS_COARSE_LOCATION":
                    item = new PrivacySettingBean(
                            mContext.getString(
                                    R.string.I
                            ),
                            mContext.getString(
                                    R.string.J
                            ),
                            authorized
                    );
                    break;
                default:
            }
            menus.add(privacyMenuItem(item));
        }
        // On Android 12 and later one combined row is added, checked against the three Bluetooth
        // permissions in a single call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            boolean authorized = ThingPermission.hasPermissions(mContext, "android.permission.BLUETOOTH_SCAN",
                    "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT");
            PrivacySettingBean item = new PrivacySettingBean(mContext.getString(R.string.D),
                    mContext.getString(R.string.E), authorized);
            menus.add(privacyMenuItem(item));
        }

        return menus;
    }

    private void addNotificationMenu(List<MenuBean> menus) {
        // The notification row shows whether notifications are enabled for the app when the menu
        // is built, in the same on/off switch modes as the permission rows.
        boolean enable = NotificationSettingUtil.isNotificationEnabled(mContext);
        MenuBean menuBean = privacyMenuItem(new PrivacySettingBean(mContext.getString(R.string.C),
                mContext.getString(R.string.B), enable));
        menuBean.setTag("menu_notification");
        menus.add(menuBean);
    }

}
