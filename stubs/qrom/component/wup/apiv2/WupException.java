// Stand-in for a remote-call client library (no registry serves it): no call server is reachable, so every call fails.
package qrom.component.wup.apiv2;

public class WupException extends Exception {
    private final int errorCode;

    public WupException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
