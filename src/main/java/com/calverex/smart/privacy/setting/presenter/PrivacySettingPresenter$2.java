/*
 * Sends a switch toggle to the presenter. The toggled row's tag selects its MenuBean from the
 * presenter's menuList through PrivacyConfig.findMenuByTag, and onSwitchChanged receives that bean
 * with the switch's new checked state.
 */
package com.calverex.smart.privacy.setting.presenter;

import android.text.TextUtils;

import com.calverex.smart.privacy.setting.config.PrivacyConfig;
import com.calverex.smart.uispec.list.plug.text.switchbt.OnSwitchListener;
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean;
import com.calverex.stencil.bean.MenuBean;

class PrivacySettingPresenter$2 implements OnSwitchListener {
    final PrivacySettingPresenter presenter;

    PrivacySettingPresenter$2(PrivacySettingPresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override // com.calverex.smart.uispec.list.plug.text.switchbt.OnSwitchListener
    public void onSwitched(SwitchTextBean switchTextBean) {
        // An empty tag, or a tag with no matching menu, drops the toggle, so no setting reaches
        // the model from here.
        if (!TextUtils.isEmpty(switchTextBean.getTag())) {
            MenuBean menuBean = PrivacyConfig.findMenuByTag(switchTextBean.getTag(), presenter.menuList);
            if (menuBean==null){
                return;
            }
            this.presenter.onSwitchChanged(menuBean, switchTextBean.isChecked());
        }
    }
}
