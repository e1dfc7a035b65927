package unnamed;

import com.tuya.smart.p2p.P2PListenerBase;

/** The P2P SDK's remote device manager that TuyaP2PSDK reports session states through: it holds the SDK's listener. */
public class P2PRemoteDeviceManager {
    public P2PListenerBase p2pListener;

    public P2PRemoteDeviceManager(P2PListenerBase p2pListener) {
        this.p2pListener = p2pListener;
    }
}
