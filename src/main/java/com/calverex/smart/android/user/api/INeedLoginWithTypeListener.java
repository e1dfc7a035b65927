package com.calverex.smart.android.user.api;

import com.calverex.smart.android.user.bean.LoginOutBean;

/**
 * Called when the session ends and the user must log in again; the bean tells why.
 */
public interface INeedLoginWithTypeListener {

    void onNeedLogin(LoginOutBean loginOutBean);
}
