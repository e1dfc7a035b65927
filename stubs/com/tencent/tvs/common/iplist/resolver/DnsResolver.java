// Stand-in for the voice-assistant SDK's DNS address resolver (no registry serves the SDK): looks a
// domain up through the system resolver (InetAddress) once, gives its addresses on the domain's port,
// and looks it up again after a network change. A failed lookup is told to the failure listener
// once and kept until the network changes.
package com.tencent.tvs.common.iplist.resolver;

import com.tencent.tvs.common.iplist.HostPortProvider;
import com.tencent.tvs.common.iplist.platform.PlatformService;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.DomainConfig;
import unnamed.DomainResolver;
import unnamed.Logger;
import unnamed.PresetEntry;

public class DnsResolver extends DomainResolver {
    private static final String TAG = "DnsResolver";

    /** Set by DnsResolverHook: every lookup fails. */
    static boolean forceDnsFailure;

    private final String name;
    private final PlatformService platformService;
    private final HostPortProvider.FailureListener failureListener;
    private final UpdateListener updateListener;
    private final Map<String, List<PresetEntry>> records = new ConcurrentHashMap<>();

    public DnsResolver(String name, PlatformService platformService, HostPortProvider.FailureListener failureListener, UpdateListener updateListener) {
        super("dns");
        this.name = name;
        this.platformService = platformService;
        this.failureListener = failureListener;
        this.updateListener = updateListener;
    }

    @Override
    protected List<PresetEntry> candidates(DomainConfig config) {
        List<PresetEntry> known = records.get(config.domain);
        if (known != null) {
            return known;
        }
        if (platformService.isNetworkDisconnected()) {
            return none();
        }
        List<PresetEntry> found = lookUp(config);
        records.put(config.domain, found);
        if (found.isEmpty()) {
            failureListener.onFailure(config.domain);
        } else {
            updateListener.onUpdate(config.domain + ": " + found);
        }
        return found;
    }

    private List<PresetEntry> lookUp(DomainConfig config) {
        List<PresetEntry> found = new ArrayList<>();
        if (forceDnsFailure) {
            return found;
        }
        try {
            for (InetAddress address : InetAddress.getAllByName(config.domain)) {
                found.add(new PresetEntry(address.getHostAddress(), config.port));
            }
        } catch (UnknownHostException | SecurityException e) {
            Logger.w(TAG, name + ": lookup of " + config.domain + " failed: " + e);
        }
        return found;
    }

    @Override
    public void setupDomains(List<DomainConfig> configs) {
        records.clear();
        super.setupDomains(configs);
    }

    @Override
    public void onNetworkChanged() {
        records.clear();
        super.onNetworkChanged();
    }
}
