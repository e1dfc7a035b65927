// Stand-in for the voice-assistant SDK's resolved address (its package is lost; no registry serves
// the SDK): the IP and port found for a domain, and the name of the resolver that found it.
package unnamed;

public final class ResolvedIpPort {
    private final String domain;
    private final String ip;
    private final int port;
    private final String source;

    public ResolvedIpPort(String domain, String ip, int port, String source) {
        this.domain = domain;
        this.ip = ip;
        this.port = port;
        this.source = source;
    }

    public String getDomain() {
        return domain;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getSource() {
        return source;
    }

    @Override
    public String toString() {
        return ip + ":" + port + " (" + domain + ", " + source + ")";
    }
}
