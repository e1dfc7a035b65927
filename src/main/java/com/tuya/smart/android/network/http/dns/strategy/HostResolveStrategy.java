/*
 * Contract for turning a hostname into IP strings and for refreshing IPs for several hosts at
 * once.
 */
package com.tuya.smart.android.network.http.dns.strategy;

import java.net.UnknownHostException;
import java.util.List;

public interface HostResolveStrategy {
    List<String> lookup(String hostname) throws UnknownHostException;

    void refreshIpsWihtHosts(List<String> hosts) throws UnknownHostException;


}
