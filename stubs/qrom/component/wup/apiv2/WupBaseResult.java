// Stand-in for a remote-call client library (no registry serves it): no call server is reachable, so every call fails.
package qrom.component.wup.apiv2;

/** What every call result carries: its code, description and request id. */
public class WupBaseResult {
    private int errorCode;
    private String errorMsg;
    private int requestId;

    public WupBaseResult() {
    }

    public WupBaseResult(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }
}
