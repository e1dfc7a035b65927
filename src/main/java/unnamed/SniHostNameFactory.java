/*
 * Wraps a host name as a TLS SNI server name; invalid names throw IllegalArgumentException.
 */
package unnamed;

import javax.net.ssl.SNIHostName;

public final class SniHostNameFactory {
  public static SNIHostName create(String hostName) {
    return new SNIHostName(hostName);
  }
}
