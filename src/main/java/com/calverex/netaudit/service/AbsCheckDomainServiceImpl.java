/*
 * Answers whether a domain may be used: when auditing is disabled in config every domain gets 0,
 * otherwise NetworkSecurityMgr's host check decides.
 */
package com.calverex.netaudit.service;

import androidx.annotation.Keep;

import com.calverex.netaudit.ConfigCenterUtil;
import com.syteno.netsec.NetworkSecurityMgr;
import com.calverex.smart.android.network.audit.api.AbsCheckDomainService;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.List;

@Keep
@ThingService
public class AbsCheckDomainServiceImpl extends AbsCheckDomainService {
    @Override
    public int checkDomain(String domain) {
        if (!ConfigCenterUtil.isAuditEnabled()) {
            //默认放行
            return 0;
        }
        return domainFilter(domain, null);
    }

    @Override
    public int domainFilter(String domain, List<String> list) {
        // The list argument is ignored; the result depends only on checkHost for the domain.
        return NetworkSecurityMgr.checkHost(domain);
    }
}
