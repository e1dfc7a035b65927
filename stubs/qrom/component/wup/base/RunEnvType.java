// Stand-in for a remote-call client library (no registry serves it): no call server is reachable, so every call fails.
package qrom.component.wup.base;

/** Which server environment calls go to. */
public enum RunEnvType {
    IDC, Gamma, EX, INNERDEV
}
