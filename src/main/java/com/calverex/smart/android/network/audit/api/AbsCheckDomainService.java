package com.calverex.smart.android.network.audit.api;

import androidx.annotation.Keep;

import java.util.List;

import unnamed.BaseService;

@Keep
public abstract class AbsCheckDomainService extends BaseService {

    /**
     * Returns an int verdict for one domain; the meaning of each value is left to the
     * implementation.
     */
    public abstract int checkDomain(String domain);

    public abstract int domainFilter(String domain, List<String> domains);


}
