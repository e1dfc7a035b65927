/*
 * Keeps a shared concurrent map of domains explicitly marked unavailable. A domain counts as
 * available unless the map holds false for it, and setDomainUnavailable only ever writes false.
 */
package com.tuya.smart.android.network.http.dns.cache;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.concurrent.ConcurrentHashMap;

public class DomainValidationChecker {

    public static ConcurrentHashMap<String, Boolean> domainValidation = new ConcurrentHashMap<>();

    public static void setDomainUnavailable(String domain) {
        AppMethodBeat.i(39191);
        domainValidation.put(domain, false);
        AppMethodBeat.o(39191);
    }

    public static boolean isDomainAvailable(String domain) {
        AppMethodBeat.i(39192);
        // A domain with no entry is treated as available, so unknown domains always pass; only a
        // stored false blocks one.
        if (domainValidation.get(domain) == null) {
            AppMethodBeat.o(39192);
            return true;
        }
        boolean booleanValue = domainValidation.get(domain).booleanValue();
        AppMethodBeat.o(39192);
        return booleanValue;
    }
}
