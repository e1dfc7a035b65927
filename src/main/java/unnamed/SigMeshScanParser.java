package unnamed;

import com.calverex.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.sdk.sigmesh.bean.ScanRecord;

/**
 * Reads an unprovisioned SIG mesh device from its advertisement (missing in the first commit;
 * written from its caller, BlueMeshConfigServiceImpl, which hands it the Mesh Provisioning
 * Service's data): that data is the device UUID (16 bytes) and its OOB information (2 bytes), as
 * the mesh profile gives it; shorter data is no SIG mesh device (null).
 */
public final class SigMeshScanParser {

    private static final int DEVICE_UUID_LENGTH = 16;
    private static final int OOB_LENGTH = 2;

    private SigMeshScanParser() {
    }

    public static SigMeshSearchDeviceBean parse(byte[] scanRecord, byte[] serviceData, String address,
            String deviceName, int rssi) {
        if (serviceData == null || serviceData.length < DEVICE_UUID_LENGTH + OOB_LENGTH) {
            return null;
        }
        SigMeshSearchDeviceBean bean = new SigMeshSearchDeviceBean();
        bean.setMacAdress(address);
        bean.setMeshName(deviceName);
        bean.setRssi(rssi);
        bean.setScanRecord(scanRecord);
        bean.setScanRecordBean(ScanRecord.parseFromBytes(scanRecord));
        return bean;
    }
}
