/*
 * Forwards each domain report event from the network layer, with its host, parent stack, trace id
 * and type, unchanged to the shared domain event reporter.
 */
package com.syteno.netaudit.service;

import androidx.annotation.Keep;

import com.calverex.smart.android.network.audit.api.AbsDomainReportEventService;

import java.util.List;

import unnamed.DomainEventReporter;

@Keep
public class AbsDomainReportEventServiceImpl extends AbsDomainReportEventService {
    @Override
    public void reportEvent(String host, List<String> parentStackList, String traceId, int type) {
        DomainEventReporter.report(host, parentStackList, traceId, type);
    }
}
