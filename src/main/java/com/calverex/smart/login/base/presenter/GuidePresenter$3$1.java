/*
 * Handles the result of a login SDK request that returns a User. On failure it shows the exception
 * message as a toast. On success it records a tracking event tagged with source "yijianLogin",
 * saves the user through the user proxy and opens the home screen. The context and event tracking
 * both come from the presenter reached through outer.
 */
package com.calverex.smart.login.base.presenter;

import androidx.annotation.NonNull;

import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.login.base.utils.LoginHomeHelper;
import com.calverex.smart.login.core.proxy.UserProxy;
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback;
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException;
import com.calverex.smart.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

class GuidePresenter$3$1 implements ILoginSdkCallback<User> {
    /**
     * Must be set before either callback runs, because both methods dereference outer.presenter
     * without checking for null.
     */
    GuidePresenter$3 outer;

    @Override
    public void onFailure(@NonNull ThingLoginSdkException e) {
        ToastUtil.showToast(outer.presenter.context, e.getMessage());
    }

    @Override
    public void onSuccess(User user) {
        Map<String, String> map = new HashMap<>(1);
        map.put("source", "yijianLogin");
        outer.presenter.trackEvent("thing_gpr54jq1zzskwxwlzuoqa1lyhk91oey0", map);

        // With no user instance the save is skipped, but navigation home still happens.
        IUser userInstance = UserProxy.getUserInstance();
        if (userInstance != null) {
            userInstance.saveUser(user);
        }
        LoginHomeHelper.goHome(outer.presenter.context);
    }
}
