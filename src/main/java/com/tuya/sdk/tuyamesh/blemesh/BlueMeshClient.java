package com.tuya.sdk.tuyamesh.blemesh;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.blelib.BluetoothClient;
import com.calverex.smart.sdk.ThingSdk;

/**
 * Process-wide holder of one BluetoothClient, created eagerly when the class loads.
 */
public class BlueMeshClient {

    private static final BlueMeshClient ourInstance;

    static {
        AppMethodBeat.i(31081);
        ourInstance = new BlueMeshClient();
        AppMethodBeat.o(31081);
    }

    private BluetoothClient mClient;

    public static BlueMeshClient getInstance() {
        return ourInstance;
    }

    /**
     * Takes the SDK's application (the one the local mesh SDK's entry would find), which must be set
     * before this class is first touched.
     */
    private BlueMeshClient() {
        AppMethodBeat.i(31079);
        mClient = new BluetoothClient(ThingSdk.getApplication());
        AppMethodBeat.o(31079);
    }

    public BluetoothClient getClient() {
        return mClient;
    }

    public void disconnect(final String macAddress) {
        AppMethodBeat.i(31080);
        mClient.disconnect(macAddress);
        AppMethodBeat.o(31080);
    }
}
