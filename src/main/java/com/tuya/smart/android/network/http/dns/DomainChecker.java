/*
 * Decides whether resolved IPs for a host may be used by calling a domainFilter method that is
 * looked up by reflection on a class loaded by name. The singleton tries this once, and any
 * exception is swallowed; with either field left null, every check answers true.
 */
package com.tuya.smart.android.network.http.dns;

import java.lang.reflect.Method;
import java.util.List;

public class DomainChecker {

    public Method checkDomainMethod;
    public Object checkDomainObj;

    private DomainChecker() {
        try {
            Class clazz = Class.forName("com.syteno.netaudit.service.AbsCheckDomainServiceImpl");
            checkDomainObj = clazz.newInstance();
            checkDomainMethod = clazz.getMethod("domainFilter", String.class, List.class);
            checkDomainMethod.setAccessible(true);
        } catch (Exception e) {
        }
    }

    public static DomainChecker getInstance() {
        return Holder.instance;
    }

    /**
     * A null or empty IP list passes at once. Only an Integer result equal to 1 rejects the IPs;
     * any other result, any exception from the call, or an absent filter returns true.
     */
    public boolean isDomainLegal(String domain, List<String> ipList) {
        if (ipList == null || ipList.isEmpty()) {
            return true;
        }
        if (checkDomainMethod != null && checkDomainObj != null) {
            try {
                Object result = checkDomainMethod.invoke(checkDomainObj, domain, ipList);
                if (result instanceof Integer) {
                    if ((int) result == 1) {
                        return false;
                    }
                }
            } catch (Exception e) {
            }
        }
        return true;
    }

    /**
     * The holder class builds the instance the first time it is used, so the reflective lookup
     * runs on that first getInstance call.
     */
    public static class Holder {
        public static DomainChecker instance = new DomainChecker();
    }
}
