/*
 * Turns a tap on a clickable text row into a link request. The tag picks the MenuBean from the
 * presenter's menuList, and openLink decides whether that menu's URI is opened.
 */
package com.calverex.smart.privacy.setting.presenter;

import android.text.TextUtils;

import com.calverex.smart.privacy.setting.config.PrivacyConfig;
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.calverex.smart.uispec.list.plug.text.TextBean;
import com.calverex.stencil.bean.MenuBean;

class PrivacySettingPresenter$3 implements OnTextItemClickListener {
    final PrivacySettingPresenter presenter;

    PrivacySettingPresenter$3(PrivacySettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener
    public void onItemClick(TextBean textBean) {
        // Untagged rows and tags without a matching menu end here without calling openLink.
        if (!TextUtils.isEmpty(textBean.getTag())) {
            MenuBean menuBean = PrivacyConfig.findMenuByTag(textBean.getTag(), presenter.menuList);
            if (menuBean==null){
                return;
            }
            this.presenter.openLink(menuBean);
        }
    }
}
