// Stand-in for the Halley network SDK (IP scheduling and downloads; no registry serves it). Its
// access servers cannot be had here, so no access scheduler is ever made and no IP is scheduled.
package com.tencent.halley.scheduler;

import java.util.List;

/** Hands out accelerated IPs and resource URLs for the domains registered with it. */
public interface AccessScheduler {
    List getAccessIPListByDomainname(String domainname);

    List getResourceSchedulerUrls(String url, int callNum, long networkType, boolean enableIPv6);

    void registerDomainname(List domainNames);
}
