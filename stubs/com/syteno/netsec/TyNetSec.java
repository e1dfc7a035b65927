// Stand-in for the maker's native domain checker (library tynetsec, which no registry serves and which can't
// load here). NetworkSecurityMgr's native members hand on to it. It keeps the switch and the block and allow
// lists that the app sets, and checks a host against them as the app's callers read the answer: 0 allowed
// (checking off, or the host on the allow list), 1 on the block list, 2 grey (on neither list while an allow
// list is set). A listed domain covers its sub-domains; an IP that DNS gave for a domain is checked as that domain.
package com.syteno.netsec;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import unnamed.DnsIpRecorder;

public final class TyNetSec {
    private static volatile boolean enabled;
    private static volatile Set<String> block = Collections.emptySet();
    private static volatile Set<String> allow = Collections.emptySet();

    private TyNetSec() {
    }

    public static void init(boolean debug) {
    }

    public static void enableDomainCheck(boolean enable) {
        enabled = enable;
    }

    public static void setBlackWhiteList(String[] blacklist, String[] whitelist) {
        block = toSet(blacklist);
        allow = toSet(whitelist);
    }

    public static void resetBlackWhiteList() {
        block = Collections.emptySet();
        allow = Collections.emptySet();
    }

    public static int checkHost(String host) {
        if (!enabled || host == null || host.isEmpty()) {
            return 0;
        }
        String domain = DnsIpRecorder.domainOf(host);
        String name = (domain != null ? domain : host).toLowerCase(Locale.ROOT);
        if (covered(block, name)) {
            return 1;
        }
        return allow.isEmpty() || covered(allow, name) ? 0 : 2;
    }

    private static boolean covered(Set<String> list, String name) {
        for (String d = name; ; d = d.substring(d.indexOf('.') + 1)) {
            if (list.contains(d)) {
                return true;
            }
            if (d.indexOf('.') < 0) {
                return false;
            }
        }
    }

    private static Set<String> toSet(String[] names) {
        Set<String> set = new HashSet<>();
        if (names != null) {
            for (String n : names) {
                if (n != null && !n.trim().isEmpty()) {
                    set.add(n.trim().toLowerCase(Locale.ROOT));
                }
            }
        }
        return set;
    }
}
