// Stand-in for the voice-assistant SDK's address provider interface (no registry serves the SDK),
// with the members that HostPortProvider implements.
package com.tencent.tvs.common.iplist.resolver;

import androidx.annotation.Nullable;

import java.util.List;

import unnamed.DomainConfig;
import unnamed.ResolvedIpPort;

public interface IpPortProvider {
    @Nullable
    ResolvedIpPort getResolvedIpPort(String domain);

    void onNetworkChanged();

    void reportFailure(ResolvedIpPort resolvedIpPort);

    void setupDomains(List<DomainConfig> domainsWithPreset);
}
