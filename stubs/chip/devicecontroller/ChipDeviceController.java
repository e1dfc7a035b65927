// Stand-in for the Matter controller library (no registry serves it): no Matter device is reachable from here.
package chip.devicecontroller;

import chip.devicecontroller.model.AttributeWriteRequest;
import chip.devicecontroller.model.ChipAttributePath;
import chip.devicecontroller.model.ChipEventPath;
import chip.devicecontroller.model.InvokeElement;

import java.util.List;

/**
 * Commissions and talks to Matter devices. With no device to reach, every pairing ends in the
 * completion listener's onError and every read, write and invoke in its callback's onError.
 */
public class ChipDeviceController {
    private CompletionListener completionListener;
    private boolean closed;

    public interface CompletionListener {
        void onConnectDeviceComplete();

        void onStatusUpdate(int status);

        void onPairingComplete(int errorCode);

        void onPairingDeleted(int errorCode);

        void onCommissioningComplete(long nodeId, int errorCode);

        void onNotifyChipConnectionClosed();

        void onCloseBleComplete();

        void onError(Throwable error);

        void onOpCSRGenerationComplete(byte[] csr);

        default void onReadCommissioningInfo(int vendorId, int productId, int wifiEndpointId, int threadEndpointId) {
        }

        default void onConnectNetworkResponse(long nodeId, int errorCode, String debugText) {
        }

        default void onCommissioningStatusUpdate(long nodeId, String stage, int errorCode) {
        }
    }

    static Exception unreachable(long nodeId) {
        return new IllegalStateException("Matter node " + nodeId + " is not reachable");
    }

    public void setCompletionListener(CompletionListener listener) {
        completionListener = listener;
    }

    private void pairingFailed(long nodeId) {
        if (completionListener != null) {
            completionListener.onError(unreachable(nodeId));
        }
    }

    /**
     * In this stub every pairing and commissioning call just reports onError to the listener, if
     * one is set, unlike the library, which opens a session with the device.
     */
    public void establishPaseConnection(long deviceId, int connectionId, long setupPincode) {
        pairingFailed(deviceId);
    }

    public void establishPaseConnection(long deviceId, String address, int port, long setupPincode) {
        pairingFailed(deviceId);
    }

    public void commissionDevice(long deviceId, byte[] csrNonce, NetworkCredentials credentials,
                                 DeviceAttestationDelegate.DeviceAttestationCompletionCallback callback,
                                 int failSafeExpiryTimeoutSecs) {
        pairingFailed(deviceId);
    }

    public void pairDeviceWithAddress(long deviceId, String address, int setupPincode, int discriminator,
                                      long timeoutMillis, byte[] csrNonce,
                                      DeviceAttestationDelegate.DeviceAttestationCompletionCallback callback,
                                      int failSafeExpiryTimeoutSecs) {
        pairingFailed(deviceId);
    }

    public void continueCommissioning(long devicePtr, boolean ignoreAttestationFailure) {
    }

    /**
     * Reports onPairingDeleted(0) without reaching any node; the library unpairs the node from its
     * fabric.
     */
    public void unpairDevice(long deviceId) {
        if (completionListener != null) {
            completionListener.onPairingDeleted(0);
        }
    }

    /** No device is being commissioned, so there is no pointer to it. */
    public long getDeviceBeingCommissionedPointer(long nodeId) {
        return 0L;
    }

    /** No root certificate is made here, so the controller is on no fabric: no compressed fabric id. */
    public long getCompressedFabricId() {
        return 0L;
    }

    /** On no fabric, the controller has no operational node id. */
    public long getControllerNodeId() {
        return 0L;
    }

    /**
     * Connecting, reading, writing and invoking fail at once here, unlike the library, which sends
     * its requests to the device.
     */
    public void getConnectedDevicePointer(long nodeId, GetConnectedDeviceCallbackJni.GetConnectedDeviceCallback callback) {
        callback.onConnectionFailure(nodeId, unreachable(nodeId));
    }

    public void readAll(ReportCallback callback, long devicePtr, int timeoutMillis) {
        callback.onError(null, null, unreachable(devicePtr));
    }

    public void readPath(ReportCallback callback, long devicePtr, List<ChipAttributePath> attributePaths,
                         List<ChipEventPath> eventPaths, boolean isFabricFiltered, int timeoutMillis) {
        callback.onError(null, null, unreachable(devicePtr));
    }

    public void write(WriteAttributesCallback callback, long devicePtr, List<AttributeWriteRequest> requests,
                      int timedRequestTimeoutMs, int imTimeoutMs) {
        callback.onError(null, unreachable(devicePtr));
    }

    public void invoke(InvokeCallback callback, long devicePtr, InvokeElement element,
                       int timedRequestTimeoutMs, int imTimeoutMs) {
        callback.onError(unreachable(devicePtr));
    }

    /**
     * Only sets a flag; the library also frees its native controller.
     */
    public void close() {
        closed = true;
    }
}
