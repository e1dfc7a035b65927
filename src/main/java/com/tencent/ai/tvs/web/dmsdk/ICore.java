/*
 * Account-core contract: it asks whether the core is supported, initialized and logged in, and
 * runs device-scoped login, logout and account-info requests that report back through callbacks.
 * getAuthDelegate must never return null.
 */
package com.tencent.ai.tvs.web.dmsdk;

import androidx.annotation.NonNull;

import com.tencent.ai.tvs.core.account.AuthDelegate;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSDevice;

public interface ICore {

    @NonNull
    AuthDelegate getAuthDelegate();

    boolean isSupported();

    boolean isInitialized();

    void login(TVSDevice device, TVSCallback callback);

    void logout(TVSDevice device, TVSCallback callback);

    void getAccountInfo(TVSDevice device, TVSCallback1<TVSAccountInfo> callback);

    boolean isLoggedIn();
}
