// Stand-in for a remote-call client library (no registry serves it): no call server is reachable, so every call fails.
package qrom.component.wup.apiv2;

/** Names a started call. */
public class WupHandle {
    private final AsyncWupMethod method;

    public WupHandle(AsyncWupMethod method) {
        this.method = method;
    }
}
