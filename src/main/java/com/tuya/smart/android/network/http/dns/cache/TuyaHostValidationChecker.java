/*
 * Keeps a process-wide map of domain flags, where setDomainUnavailable writes false. A domain with
 * no entry counts as available.
 */
package com.tuya.smart.android.network.http.dns.cache;

import java.util.concurrent.ConcurrentHashMap;

public class TuyaHostValidationChecker {

    public static ConcurrentHashMap<String, Boolean> domainValidation = new ConcurrentHashMap<>();

    public static boolean isDomainAvailable(String domain) {

        // A domain that has never been flagged defaults to true. A null domain throws, because
        // ConcurrentHashMap rejects null keys.
        if (domainValidation.get(domain) == null) {
            return true;
        } else {
            return domainValidation.get(domain);
        }
    }

    public static void setDomainUnavailable(String domain) {
        domainValidation.put(domain, false);
    }

}
