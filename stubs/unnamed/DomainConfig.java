// Stand-in for the voice-assistant SDK's domain setting (its package is lost; no registry serves the
// SDK): a domain, the port that its addresses are reached on, and its preset addresses.
package unnamed;

import java.util.List;

public final class DomainConfig {
    public final String domain;
    public final int port;
    public final List<PresetEntry> presets;

    public DomainConfig(String domain, int port, List<PresetEntry> presets) {
        this.domain = domain;
        this.port = port;
        this.presets = presets;
    }
}
