// Stand-in for the voice-assistant SDK's address entry (its package is lost; no registry serves the
// SDK): one IP and port that a domain can be reached at.
package unnamed;

public final class PresetEntry {
    public final String ip;
    public final int port;

    public PresetEntry(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    @Override
    public String toString() {
        return ip + ":" + port;
    }
}
