// Stand-in for a class of the voice-assistant SDK's sign-in layer (no registry serves the SDK; a sign-in
// service is not rebuilt), written from its callers in com.tencent.ai.tvs (LoginProxy, TVSAuthDelegate,
// EnvManager, QQLoginActivity).
package unnamed;

/** An error event for the SDK's report channel: a code and a message. */
public class ErrorReportEvent {
    public final int code;
    public final String message;

    public ErrorReportEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ErrorReportEvent{code=" + code + ", message=" + message + "}";
    }
}
