/*
 * View callback through which the presenter hands over the authorization choices to display.
 */
package com.tuya.smart.privacy.setting.view;

import com.calverex.smart.privacy.setting.bean.AuthChoiceBean;

import java.util.List;

public interface IPrivacyAdvancedView {
    void showAuthChoices(List<AuthChoiceBean> choices);
}
