/*
 * Adapts the domain-report service calls onto EventReporter, so reportEvent goes through its
 * per-domain dedup check while report skips that check and sends with the caller's extra and
 * source.
 */
package com.calverex.netaudit.service;

import androidx.annotation.Keep;

import com.calverex.netaudit.event.EventReporter;
import com.calverex.smart.android.network.audit.api.AbsDomainReportEventService;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.List;
import java.util.Map;

@Keep
@ThingService
public class AbsDomainReportEventServiceImpl extends AbsDomainReportEventService {
    @Override
    public void reportEvent(String domain, List<String> list, String s, int type) {
        EventReporter.reportDomain(domain, list, s,type);
    }

    @Override
    public void report(String domain, Map<String, Object> extra, int type, int source) {
        EventReporter.reportWithExtra(domain, extra, type, source);
    }
}
