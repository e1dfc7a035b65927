// Stand-in for the Matter controller library (no registry serves it): no Matter device is reachable from here.
package chip.devicecontroller;

public interface DeviceAttestationDelegate {
    interface DeviceAttestationCompletionCallback extends DeviceAttestationDelegate {
        void onDeviceAttestationCompleted(long devicePtr, long deviceId, AttestationInfo attestationInfo, int errorCode);
    }
}
