package com.calverex.smart.interior.api;

import com.calverex.smart.android.user.api.IQurryDomainCallback;

/**
 * Looks up a domain by business code and key, or all of the app's business domains. The result comes
 * back through the callback.
 */
public interface IUserDomainPlugin {
    void queryDomainByBizCodeAndKey(String businessCode, String keyName, IQurryDomainCallback callback);

    void queryAllBizDomains(IQurryDomainCallback callback);
}
