/*
 * getMenus builds the rows in a fixed display order, and menu() files each value by the row's tag.
 * The version row's value becomes its subtitle, and each other row's value becomes its URI.
 */
package com.tuya.smart.perosnal_about.model;

import android.content.Context;

import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.privacy.setting.config.PrivacyConfig;
import com.calverex.stencil.app.GlobalConfig;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringIds;
import unnamed.StringRes11;

/**
 * The about screen's rows: the app and its version, then the privacy policy and the service
 * agreement (each opens its cached web address).
 */
public class AboutModel extends BaseModel implements IAboutModel {

    public AboutModel(Context context) {
        super(context);
    }

    @Override
    public List<MenuBean> getMenus() {
        List<MenuBean> menus = new ArrayList<>();
        // The title is the app name and the version name becomes the subtitle through menu().
        menus.add(menu("currentVersion", mContext.getString(StringRes11.app_name), GlobalConfig.getVersionName()));
        menus.add(menu("privacy", mContext.getString(StringIds.privacy), PrivacyConfig.getPrivacyUrl()));
        menus.add(menu("service", mContext.getString(StringIds.service_agreement), PrivacyConfig.getServiceAgreementUrl()));
        return menus;
    }

    private static MenuBean menu(String tag, String title, String value) {
        MenuBean bean = new MenuBean();
        bean.setTag(tag);
        bean.setTitle(title);
        // The tag alone decides where the value goes: "privacy" and "service" get it as their URI
        // and have no subtitle.
        if ("currentVersion".equals(tag)) {
            bean.setSubTitle(value);
        } else {
            bean.setUri(value);
        }
        return bean;
    }
}
