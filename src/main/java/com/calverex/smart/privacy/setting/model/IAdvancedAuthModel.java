/*
 * Contract for turning a server authorization-status bean into choice rows and for sending a map
 * of changed switches back.
 */
package com.calverex.smart.privacy.setting.model;

import com.calverex.smart.privacy.setting.bean.AuthChoiceBean;
import com.calverex.smart.sdk.bean.privacy.AuthorizationType;
import com.calverex.smart.sdk.bean.privacy.PrivacyAuthorizationBean;

import java.util.List;
import java.util.Map;

public interface IAdvancedAuthModel {

    List<AuthChoiceBean> getAuthChoices(PrivacyAuthorizationBean bean);

    void updateAuthStatus (Map<AuthorizationType,Boolean> authorizationTypeBooleanMap);
}
