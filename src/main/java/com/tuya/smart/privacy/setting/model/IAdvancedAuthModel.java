/*
 * Turns authorization data into a list of choice entries, and saves the user's decisions as a map
 * from authorization type to a granted flag.
 */
package com.tuya.smart.privacy.setting.model;

import com.calverex.smart.privacy.setting.bean.AuthChoiceBean;
import com.calverex.smart.sdk.bean.privacy.AuthorizationType;
import com.calverex.smart.sdk.bean.privacy.PrivacyAuthorizationBean;

import java.util.List;
import java.util.Map;

public interface IAdvancedAuthModel {
    List<AuthChoiceBean> buildAuthChoices(PrivacyAuthorizationBean authorizationData);

    void saveAuthorizations(Map<AuthorizationType, Boolean> map);
}
