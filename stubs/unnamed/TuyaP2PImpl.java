// Stand-in for the P2P SDK's client (device SDK: its native engine, which TuyaP2PSDK binds, can't be had here),
// written from its callers: TuyaP2PPlugin hands it out as IThingP2P, and TuyaP2PSDK reads its session callbacks.
package unnamed;

import com.calverex.smart.p2p.api.IThingP2P;
import com.calverex.smart.p2p.callback.IThingP2PCallback;
import com.calverex.smart.p2p.callback.IThingP2PSessionStateChangeCallback;
import com.tuya.smart.p2p.P2PListenerBase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The P2P client. It keeps its initialised state and session callbacks, but no device is reachable
 * from here: every connect and pre-connect ends in a time-out (-3), so no session handle is ever valid.
 */
public class TuyaP2PImpl extends P2PListenerBase implements IThingP2P {
    public static final int ERROR_SUCCESSFUL = 0;
    public static final int ERROR_NOT_INITIALIZED = -1;
    public static final int ERROR_ALREADY_INITIALIZED = -2;
    public static final int ERROR_TIME_OUT = -3;
    public static final int ERROR_INVALID_SESSION_HANDLE = -11;

    private static final TuyaP2PImpl INSTANCE = new TuyaP2PImpl();

    public final List<IThingP2PSessionStateChangeCallback> sessionStateCallbacks = new CopyOnWriteArrayList<>();

    private boolean initialized;

    public static TuyaP2PImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void addSessionStateChangeCallback(IThingP2PSessionStateChangeCallback callback) {
        if (callback != null && !sessionStateCallbacks.contains(callback)) {
            sessionStateCallbacks.add(callback);
        }
    }

    @Override
    public void removeSessionStateChangeCallback(IThingP2PSessionStateChangeCallback callback) {
        sessionStateCallbacks.remove(callback);
    }

    @Override
    public int initLogModule() {
        // Starts no log module and reports success whether or not init has run.
        return ERROR_SUCCESSFUL;
    }

    @Override
    public synchronized int init(String config) {
        if (initialized) {
            return ERROR_ALREADY_INITIALIZED;
        }
        initialized = true;
        return ERROR_SUCCESSFUL;
    }

    @Override
    public String getVersion() {
        // Gives a fixed "0" in every state, even before init, where the real client reports the
        // version of its native library.
        return "0";
    }

    @Override
    public int startPreConnect(String remoteId, String token) {
        return initialized ? ERROR_TIME_OUT : ERROR_NOT_INITIALIZED;
    }

    @Override
    public int closePreConnect(String remoteId, int mode) {
        return initialized ? ERROR_SUCCESSFUL : ERROR_NOT_INITIALIZED;
    }

    @Override
    public int connect(String remoteId, String localId, String token, int mode, int timeout) {
        return initialized ? ERROR_TIME_OUT : ERROR_NOT_INITIALIZED;
    }

    @Override
    public String connect(String remoteId, String localId, String token, int mode, int timeout, IThingP2PCallback callback) {
        int result = connect(remoteId, localId, token, mode, timeout);
        if (callback != null) {
            callback.onResult(result);
        }
        return String.valueOf(result);
    }

    @Override
    public int connectBreak(String remoteId) {
        return initialized ? ERROR_SUCCESSFUL : ERROR_NOT_INITIALIZED;
    }

    @Override
    public int disConnect(int handle) {
        return initialized ? ERROR_INVALID_SESSION_HANDLE : ERROR_NOT_INITIALIZED;
    }

    @Override
    public int activeCheck(int handle) {
        return initialized ? ERROR_INVALID_SESSION_HANDLE : ERROR_NOT_INITIALIZED;
    }

    @Override
    public int sendData(int handle, int channel, byte[] buffer, int length, int timeout) {
        return initialized ? ERROR_INVALID_SESSION_HANDLE : ERROR_NOT_INITIALIZED;
    }

    @Override
    public int recvData(int handle, int channel, byte[] buffer, int length, int timeout) {
        return initialized ? ERROR_INVALID_SESSION_HANDLE : ERROR_NOT_INITIALIZED;
    }

    @Override
    public int sendAuthorizationInfo(int handle, int channel, int mode, String username, String password, int timeout) {
        return initialized ? ERROR_INVALID_SESSION_HANDLE : ERROR_NOT_INITIALIZED;
    }

    @Override
    public int setSignaling(String signaling, int type) {
        // Ignores the signaling text and type and only reports success once initialised, where the
        // real client hands the message on to its native engine.
        return initialized ? ERROR_SUCCESSFUL : ERROR_NOT_INITIALIZED;
    }

    /** A device came online: there is no pending connect to retry here. */
    @Override
    public int setRemoteOnline(String remoteId) {
        return initialized ? ERROR_SUCCESSFUL : ERROR_NOT_INITIALIZED;
    }

    @Override
    public synchronized int deInit() {
        if (!initialized) {
            return ERROR_NOT_INITIALIZED;
        }
        initialized = false;
        return ERROR_SUCCESSFUL;
    }
}
