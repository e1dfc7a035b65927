package com.tuya.smart.android.network.http.dns.stat;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.network.UserCommonManagerHolder;
import com.tuya.smart.android.network.SyteNoNetWork;
import com.tuya.smart.android.network.http.dns.TuyaOKHttpDNS;
import com.calverex.smart.interior.log.IThingLogPlugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports DNS lookup events through the log plugin; every method does nothing when no
 * IThingLogPlugin service is registered.
 */
public class DNSStatUtils {
    public static void dnsDowngrade(String domain, String errorMsg) {
        IThingLogPlugin logPlugin = PluginManager.service(IThingLogPlugin.class);

        // Downgrade failures are reported only while TuyaOKHttpDNS.isIpDirect is set; otherwise
        // the call is dropped.
        if (logPlugin == null || !TuyaOKHttpDNS.isIpDirect) {
            return;
        }
        Map<String, Object> tuyaLogEventBuilder = new HashMap<>();
        tuyaLogEventBuilder.put("host", "");
        tuyaLogEventBuilder.put("domain", domain);
        tuyaLogEventBuilder.put("error", errorMsg);
        // The error code is looked up from the message text, so the same message always maps to
        // the same code.
        tuyaLogEventBuilder.put("errorCode", UserCommonManagerHolder.getErrorCode(SyteNoNetWork.getAppContext(), errorMsg));
        logPlugin.event(DnsStatConstant.TY_LOG_EVENT_IP_REQUEST_FAILURE, tuyaLogEventBuilder);
    }

    public static void dnsRequestError(String requestParams, String errorMsg) {
        IThingLogPlugin logPlugin = PluginManager.service(IThingLogPlugin.class);

        if (logPlugin == null) {
            return;
        }
        // Four entries are put here, which is why the map is sized for four.
        Map<String, Object> tuyaLogEventBuilder = new HashMap<>(4);
        tuyaLogEventBuilder.put("host", "");
        tuyaLogEventBuilder.put("params", requestParams);
        tuyaLogEventBuilder.put("error", errorMsg);
        tuyaLogEventBuilder.put("errorCode", UserCommonManagerHolder.getErrorCode(SyteNoNetWork.getAppContext(), errorMsg));
        logPlugin.event(DnsStatConstant.TY_LOG_EVENT_DNS_FAILURE, tuyaLogEventBuilder);
    }

    public static void dnsRequestStartStat() {
        IThingLogPlugin logPlugin = PluginManager.service(IThingLogPlugin.class);

        if (logPlugin == null) {
            return;
        }
        // The start event carries no payload, so a null map is passed.
        logPlugin.event(DnsStatConstant.TY_LOG_EVENT_DNS_START, null);
    }

    /**
     * The host argument is not used; the "host" field is always sent as an empty string.
     */
    public static void dnsRequestSuccess(String host, String requestParams, String requestSuccess) {
        IThingLogPlugin logPlugin = PluginManager.service(IThingLogPlugin.class);

        if (logPlugin == null) {
            return;
        }
        Map<String, Object> tuyaLogEventBuilder = new HashMap<>(3);
        tuyaLogEventBuilder.put("host", "");
        tuyaLogEventBuilder.put("params", requestParams);
        tuyaLogEventBuilder.put("result", requestSuccess);
        logPlugin.event(DnsStatConstant.TY_LOG_EVENT_DNS_SUCCESS, tuyaLogEventBuilder);
    }
}
