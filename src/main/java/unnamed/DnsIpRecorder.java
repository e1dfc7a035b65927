package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The addresses that DNS gave for each domain (NetworkSecurityMgr's save tasks), so that a request to one of
 * them is checked as its domain.
 */
public final class DnsIpRecorder {
    private static final Map<String, String> DOMAIN_OF_IP = new ConcurrentHashMap<>();

    private DnsIpRecorder() {
    }

    public static void recordDns(String domain, String[] ips) {
        if (domain == null || ips == null) {
            return;
        }
        for (String ip : ips) {
            if (ip != null) {
                DOMAIN_OF_IP.put(ip, domain);
            }
        }
    }

    /** An address seen without its domain names none. */
    public static void recordIps(String[] ips) {
    }

    public static String domainOf(String ip) {
        return DOMAIN_OF_IP.get(ip);
    }
}
