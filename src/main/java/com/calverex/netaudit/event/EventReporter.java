/*
 * Builds network-audit events and hands them to the StatService. Each public method funnels into
 * the synchronized send, which takes the collector's current EventBean, overlays event-specific
 * fields, and reports it. IP and domain reports are deduplicated through StorageHelper: values
 * already recorded are dropped, and new values are recorded only after a StatService was found.
 */
package com.calverex.netaudit.event;

import com.alibaba.fastjson.JSON;
import com.calverex.netaudit.StorageHelper;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventReporter {
    public static void reportIp(String ip) {
        if(StorageHelper.hasReportedIp(ip)){
            return;
        }
        // In send, a type of -1 and a source of 0 mean "keep the collector's value".
        send(ip, null,null, null,-1, 0,null);

    }

    public static void reportDomain(String domain, List<String> certs, String uri, int type) {
        if(StorageHelper.hasReportedDomain(domain)){
            //本地缓存 domain
            return;
        }
        send(null, domain,certs, uri, type, 0,null);
    }

    /**
     * 自定义事件上报 event
     * @param domain 完整域名
     * @param extra  拓展信息
     * @param type   事件类型
     * @param source 事件来源，0 时不覆盖
     */
    public static void reportWithExtra(String domain, Map<String, Object> extra, int type, int source){
        send(null, domain,null, null, type, source,extra);
    }

    /**
     * Synchronized because the EventBean from the collector is shared and mutated, so concurrent
     * sends would mix each other's fields.
     */
    private static synchronized void send(String ip, String domain, List<String> certs,String uri, int type, int source,Map<String,Object> extra) {
        EventBean eventBean = EventInfoCollector.getInstance().buildEvent();
        eventBean.ip = ip;
        eventBean.domain = domain;

        ExtraBean extraBean = new ExtraBean();
        extraBean.a = certs;
        // A caller-supplied extra wins; otherwise the collector's map with its current panel
        // snapshot is used.
        if(extra!=null){
            extraBean.b = extra;
        }else{
            extraBean.b = EventInfoCollector.getInstance().getExtra();
        }
        eventBean.extra = extraBean;

        if (source != 0) {
            eventBean.source = source;
        }
        if (uri != null) {
            eventBean.url = uri;
        }
        if (type != -1) {
            eventBean.type = type;
        }
        new StringBuilder().append("--event-- : ").append(JSON.toJSONString(eventBean));
        //上报事件
        StatService statService = (StatService) MicroContext.a(StatService.class.getName());
        if (statService != null) {
            HashMap<String, Object> eventMap = new HashMap<>(2);
            eventMap.put("networkMonitor", eventBean);
            // Type 3 events are reported under a different event id from all other types.
            statService.reportEvent(type == 3 ? "thing_j6h7erjbrx10nmwqwbhbykx7o8s1f23i" : "thing_kipjpfv4hzeq0d5jn1c64jjvjjmwcgcs", eventMap);
            // Values are recorded only when a StatService existed, so without one the same domain
            // or ip is attempted again next time.
            if (domain != null) {
                //记录domain
                StorageHelper.saveReportedDomain(domain);
            }
            if (ip != null) {
                //记录ip
                StorageHelper.saveReportedIp(ip);
            }
        }
    }
}
