// Stand-in for a remote-call client library (no registry serves it): no call server is reachable, so every call fails.
package qrom.component.wup.apiv2;

/** How a call is made. */
public class WupOption {
    public enum WupType {
        WUP_NORMAL_REQUEST
    }

    private final WupType type;

    public WupOption(WupType type) {
        this.type = type;
    }

    /** Whether replies are decoded against a prototype; this client uses the older untyped packets. */
    public boolean isUseUniPacketV3() {
        return false;
    }
}
