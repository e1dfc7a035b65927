// Stand-in for a remote-call client library (no registry serves it): no call server is reachable, so every call fails.
package qrom.component.wup.apiv2;

import com.qq.jce.wup.UniPacket;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One call: the subclass fills the request packet and reads the reply packet. With no server to
 * reach, start() builds the request and then reports {@link #ERROR_NO_SERVER} through handleError.
 */
public abstract class AsyncWupMethod {
    public static final int ERROR_NO_SERVER = -3;
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    protected final WupOption mWupOption;
    private final String servantName;
    private final String functionName;
    private final int requestId = NEXT_ID.getAndIncrement();

    public AsyncWupMethod(String servantName, String functionName, WupOption option) {
        this.servantName = servantName;
        this.functionName = functionName;
        this.mWupOption = option;
    }

    public abstract void fillReqUniPacket(UniPacket packet);

    public abstract void fillFieldsByUniPacket(UniPacket packet);

    public int getRequestId() {
        return requestId;
    }

    public void start() {
        fillReqUniPacket(new UniPacket());
        handleError(ERROR_NO_SERVER, "no server for " + servantName + "." + functionName);
    }

    protected void handleFinished() {
        onFinished();
    }

    protected void handleError(int errorCode, String message) {
        onError(errorCode, message);
    }

    protected void onFinished() {
    }

    protected void onError(int errorCode, String message) {
    }
}
