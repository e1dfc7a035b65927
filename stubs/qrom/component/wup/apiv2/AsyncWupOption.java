// Stand-in for a remote-call client library (no registry serves it): no call server is reachable, so every call fails.
package qrom.component.wup.apiv2;

/** The options of an asynchronous call. */
public class AsyncWupOption extends WupOption {
    public AsyncWupOption(WupType type) {
        super(type);
    }

    public AsyncWupOption(WupOption option, Object looper) {
        super(WupType.WUP_NORMAL_REQUEST);
    }
}
