package com.calverex.smart.android.network.audit.api;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;

import com.calverex.smart.api.service.MicroService;

@Keep
public abstract class AbsDomainReportEventService extends MicroService {
    /**
     * 黑名单
     */
    public static final int TYPE_BLACK = 1;
    /**
     * 灰名单
     */
    public static final int TYPE_GRAY = 2;


    /**
     * The type is TYPE_BLACK or TYPE_GRAY; urlList carries the URLs that triggered the report for
     * the given api and ip.
     */
    public abstract void reportEvent(String api, List<String> urlList, String ip, int type);

    /**
     * Reports one access to a domain of the given type with the caller's extra values; source
     * tells who reports it.
     */
    public abstract void report(String domain, Map<String, Object> extra, int type, int source);
}
