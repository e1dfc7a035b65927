/*
 * Answers domain checks from the network layer by asking the checker for a hit type and returning
 * it. A positive hit is reported together with the request stack, and 0 is returned when the gate
 * is off.
 */
package com.syteno.netaudit.service;

import androidx.annotation.Keep;

import com.calverex.smart.android.network.audit.api.AbsCheckDomainService;
import com.syteno.netsec.NetworkSecurityMgr;

import java.util.List;

import unnamed.DomainCheckGate;
import unnamed.DomainEventReporter;

@Keep
public class AbsCheckDomainServiceImpl extends AbsCheckDomainService {
    @Override
    public int checkDomain(String domain) {
        if (!DomainCheckGate.isEnabled()) {
            // With the gate off, no lookup and no report take place.
            return 0;
        }

        return domainFilter(domain, null);
    }

    @Override
    public int domainFilter(String domain, List<String> httpRequest) {
        int hitType = NetworkSecurityMgr.checkHost(domain);
        if (hitType > 0) {
            DomainEventReporter.report(domain, httpRequest, null, hitType);
        }
        return hitType;
    }
}
