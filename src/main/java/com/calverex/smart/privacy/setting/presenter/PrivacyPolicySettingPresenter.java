/*
 * Runs the privacy policy settings list. loadMenus has the model build the rows, keeps them in the
 * menus field and gives the view its list items. Each click handler reads the row's tag from the
 * item's subtitle, ignores it unless findMenuByTag finds it in the kept rows, then picks an action
 * by substring match on the tag.
 */
package com.calverex.smart.privacy.setting.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.privacy.setting.config.PrivacyConfig;
import com.calverex.smart.privacy.setting.model.PrivacyPolicySettingModel;
import com.calverex.smart.privacy.setting.view.IPrivacyPolicySettingView;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.uispec.list.plug.text.TextBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class PrivacyPolicySettingPresenter extends BasePresenter {

    private final Context context;
    private final IPrivacyPolicySettingView view;
    private final PrivacyPolicySettingModel model;
    private List<MenuBean> menus;

    public PrivacyPolicySettingPresenter(Context context, IPrivacyPolicySettingView view) {
        this.context = context;
        this.view = view;
        menus = new ArrayList<>();
        model = new PrivacyPolicySettingModel(context);
    }

    public void loadMenus(boolean adminUser) {
        model.loadMenus(adminUser, new IResultCallback<List<MenuBean>>() {
            @Override
            public void onSuccess(List<MenuBean> result) {
                // Replacing the field keeps the click lookups in step with the rows now shown.
                menus = result;
                view.updateList(model.toListItems(menus));
            }

            @Override
            public void onError(@Nullable String code, @Nullable String error) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void handleWithdrawClick(TextBean bean) {
        // The subtitle carries the row's tag, not display text.
        String tag = bean.getSubtitle();
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        MenuBean menu = PrivacyConfig.findMenuByTag(tag, menus);
        if (menu == null) {
            return;
        }

        // Any tag containing this text opens the withdraw-consent route.
        if (tag.contains("withdraw_consent")) {
            UrlRouter.execute(UrlRouter.makeBuilder(context, "withdraw_consent"));
        }
    }

    public void handleItemClick(TextBean bean) {
        String tag = bean.getSubtitle();
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        MenuBean menu = PrivacyConfig.findMenuByTag(tag, menus);
        if (menu == null) {
            return;
        }

        // Branches are tried in this order and the first substring match wins, so a tag containing
        // both "privacy_policy" and "data_export" opens a page.
        if (tag.contains("privacy_policy")
                || tag.contains("user_agreement")
                || tag.contains("children_privacy")
                || tag.contains("third_party_sdk_service")) {
            // Link rows without a URI do nothing when clicked.
            if (TextUtils.isEmpty(menu.getUri())) {
                return;
            }
            model.openUrl(menu.getTitle(), menu.getUri());
        } else if (tag.contains("information_export")) {
            model.exportData();
        } else if (tag.contains("data_export")) {
            // Whether the user is admin of the current home is checked at click time.
            if (PrivacyConfig.isCurrentHomeAdmin()) {
                model.onWithdrawClick();
            } else {
                model.showConfirmDialog();
            }
        } else if (tag.contains("parent_authorize")) {
            model.openParentAuthorize();
        }
    }
}
