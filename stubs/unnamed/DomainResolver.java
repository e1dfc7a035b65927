// Stand-in for the voice-assistant SDK's domain resolver base (its package is lost; no registry serves
// the SDK), from HostPortProvider's calls: a resolver knows addresses for the domains it was set up
// with, gives the first one that has not been reported as failed, and forgets the failures when the
// network changes.
package unnamed;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class DomainResolver {

    /** Hears what a resolver has newly learned (its addresses, as text). */
    public interface UpdateListener {
        void onUpdate(String update);
    }

    private final String sourceName;
    private final Map<String, DomainConfig> domains = new ConcurrentHashMap<>();
    private final Set<String> failedAddresses = ConcurrentHashMap.newKeySet();

    protected DomainResolver(String sourceName) {
        this.sourceName = sourceName;
    }

    public final String getSourceName() {
        return sourceName;
    }

    /** The addresses this resolver has for the domain, best first; empty when it has none. */
    protected abstract List<PresetEntry> candidates(DomainConfig config);

    protected static List<PresetEntry> none() {
        return Collections.emptyList();
    }

    public void setupDomains(List<DomainConfig> configs) {
        domains.clear();
        if (configs != null) {
            for (DomainConfig config : configs) {
                domains.put(config.domain, config);
            }
        }
    }

    @Nullable
    public ResolvedIpPort resolve(String domain) {
        DomainConfig config = domain == null ? null : domains.get(domain);
        if (config == null) {
            return null;
        }
        for (PresetEntry entry : candidates(config)) {
            if (!failedAddresses.contains(key(domain, entry.ip, entry.port))) {
                return new ResolvedIpPort(domain, entry.ip, entry.port, sourceName);
            }
        }
        return null;
    }

    public void reportFailure(ResolvedIpPort resolvedIpPort) {
        failedAddresses.add(key(resolvedIpPort.getDomain(), resolvedIpPort.getIp(), resolvedIpPort.getPort()));
    }

    public void onNetworkChanged() {
        failedAddresses.clear();
    }

    private static String key(String domain, String ip, int port) {
        return domain + ' ' + ip + ':' + port;
    }
}
