/*
 * Sends a tap on a switch row's detailed text to the presenter. The row's tag is looked up in the
 * presenter's menuList through PrivacyConfig.findMenuByTag, and the matching MenuBean goes to
 * onMenuItemClick.
 */
package com.calverex.smart.privacy.setting.presenter;

import android.text.TextUtils;

import com.calverex.smart.privacy.setting.config.PrivacyConfig;
import com.calverex.smart.privacy.setting.widget.list.OnSwitchDetailedTextClickListener;
import com.calverex.smart.privacy.setting.widget.list.SwitchPanelBean;
import com.calverex.stencil.bean.MenuBean;

class PrivacySettingPresenter$1 implements OnSwitchDetailedTextClickListener {
    final PrivacySettingPresenter presenter;

    PrivacySettingPresenter$1(PrivacySettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // com.calverex.smart.privacy.setting.widget.list.OnSwitchDetailedTextClickListener
    public void onDetailedTextClick(SwitchPanelBean switchPanelBean) {
        // Rows with a null or empty tag are skipped before any lookup. A tag that finds no menu
        // ends the call without reaching the presenter.
        if (!TextUtils.isEmpty(switchPanelBean.getTag())) {
            MenuBean menuBean = PrivacyConfig.findMenuByTag(switchPanelBean.getTag(), presenter.menuList);
            if (menuBean==null){
                return;
            }
            this.presenter.onMenuItemClick(menuBean);
        }
    }
}
