/*
 * Presenter contract with callbacks for a logout notice bean, a notice message bean, and
 * onDestroy.
 */
package com.tuya.smart.login_privacy.presenter;

import com.calverex.smart.login_privacy.bean.LogoutNoticeBean;
import com.tuya.smart.login_privacy.bean.NoticeMsgBean;

public interface IRouterPresenter {

    void onLogoutNotice(LogoutNoticeBean model);

    void onNoticeMsg(NoticeMsgBean model);

    void onDestroy();
}
