/*
 * Builds a SigMeshSearchDeviceBean from a scan result. It fills in the device, address, raw
 * record, RSSI, type 1 and a mesh beacon taken from the scan record. When the service data holds
 * at least 16 bytes, it also reads a product id and a category from it.
 */
package com.tuya.sdk.tuyamesh.blemesh.search;

import android.bluetooth.BluetoothDevice;

import com.tuya.sdk.sigmesh.util.ByteUtils;
import com.tuya.sdk.sigmesh.util.SigMeshUtil;
import com.tuya.sdk.tuyamesh.utils.ArraysUtils;
import com.tuya.sdk.tuyamesh.utils.MeshLog;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.android.blemesh.bean.SigMeshSearchDeviceBean;

public class SigMeshSearchUtils {
    private final static String TAG = "SigMeshSearchUtils";

    public static SearchDeviceBean parseSearchResult(BluetoothDevice device, byte[] scanRecord,
            byte[] serviceData,
            int rssi) {
        SigMeshSearchDeviceBean sigMeshSearchDeviceBean = new SigMeshSearchDeviceBean();
        sigMeshSearchDeviceBean.setType(1);
        sigMeshSearchDeviceBean.setDevice(device);
        // device.getAddress() is called without a null check, so device must be non-null by this
        // point.
        sigMeshSearchDeviceBean.setMacAdress(device.getAddress());
        sigMeshSearchDeviceBean.setScanRecord(scanRecord);
        sigMeshSearchDeviceBean.setRssi(rssi);
        sigMeshSearchDeviceBean.setMeshBeacon(SigMeshUtil.getMeshBeacon(scanRecord));
        if (device != null) {
            sigMeshSearchDeviceBean.setMeshName(device.getName());
        }

        // service data: mac(6) + category(2) + pid(8)
        if (serviceData != null && serviceData.length >= 16) {
            byte[] deviceMac = new byte[6];
            byte[] category = new byte[2];
            byte[] productId = new byte[8];
            System.arraycopy(serviceData, 0, deviceMac, 0, 6);
            System.arraycopy(serviceData, 6, category, 0, 2);
            System.arraycopy(serviceData, 8, productId, 0, 8);
            String mac = ArraysUtils.bytesToHexString(deviceMac, ":");
            // The two category bytes are written out in reverse order as hex, high byte first. For
            // example, the bytes {0x01, 0x02} give "0201".
            String categoryStr = String.format("%02x", (category[1] & 0xFF)) + String.format("%02x", (category[0] & 0xFF));
            // The product id is turned into ASCII text only for the log line; the bean stores the
            // raw 8 bytes.
            String pid = ByteUtils.byteToAsciiString(productId);
            MeshLog.d(TAG, "mac:" + mac + "  type:" + categoryStr + "  pidkey:" + pid);
            sigMeshSearchDeviceBean.setProductId(productId);
            sigMeshSearchDeviceBean.setCategory(categoryStr);
        }
        return sigMeshSearchDeviceBean;
    }
}
