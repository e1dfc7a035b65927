/*
 * Reads a mesh advertising record as a fixed sequence of fields and builds a SearchDeviceBean from
 * them. The three-argument overload takes the MAC address and name from the BluetoothDevice and
 * hands off to the five-argument form, which does all the parsing. The parser starts at a length
 * byte at offset 3 and moves forward through the mesh name, a length-prefixed block, then RSSI,
 * MAC prefix, vendor id, status, mesh address, an 8-byte product id and a 2-byte version. Any read
 * past the end of the record is caught and turns into a null result, as does a length byte out of
 * range.
 */
package com.tuya.sdk.tuyamesh.blemesh.search;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.tuya.sdk.tuyamesh.utils.StringUtils;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;

/**
 * 解析搜索结果，得到mash设备信息
 * 
 */
public class BlueMeshSearchUtils {
    /**
     * mesh名称最长位16bytes
     */
    private final static int MESH_NAME_MAX_LENGTH = 16;
    /**
     * pid占8个字节
     */
    private final static int PRODUCT_ID_LENGTH = 8;
    /**
     * MAC地址长度
     */
    private final static int MAC_PREFIX_LENGTH = 6;
    /**
     * mesh名称第四个字节表示长度
     */
    private final static int MESH_NAME_POS = 3;
    private final static String TAG = "ble_search";

    /**
     * 
     * 解析搜索结果，得到mash设备信息
     * 
     * @param device
     * @param scanRecord
     * @param rssi
     * @return 见{@link SearchDeviceBean}
     */
    public static SearchDeviceBean parseSearchResult(BluetoothDevice device, byte[] scanRecord,
            int rssi) {
        // device must be non-null, because its address and name are read before parsing starts.
        return parseSearchResult(device, scanRecord, device.getAddress(), device.getName(), rssi);
    }

    /**
     * 解析搜索结果，得到mash设备信息 out_of_mesh设备：当scanRecord不为空的时候，才解析
     * 
     * @param device
     * @param scanRecord
     * @param macAdress
     * @param deviceName
     * @param rssi
     * @return 见{@link SearchDeviceBean}
     */
    public static SearchDeviceBean parseSearchResult(BluetoothDevice device, byte[] scanRecord,
            String macAdress, String deviceName, int rssi) {
        // out_of_mesh设备：当scanRecord不为空的时候，才解析
        if (TextUtils.equals(deviceName, "out_of_mesh")
                && scanRecord == null) {
            // Either check returns null for a missing record, so a null scanRecord gives no bean
            // whatever the name is.
            return null;
        }
        // 为空不解析
        if (scanRecord == null) {
            return null;
        } else {
            try {
                // 计算出mesh名称的内容
                int meshNameLength = scanRecord[3] & 0xFF;
                // The length byte also counts the type byte that follows it, so one is taken off
                // to get the length of the name alone. For example, 0x09 gives a name of 8 bytes.
                meshNameLength = meshNameLength - 1;
                // mesh_name长度一般不超过16byte，加判断防止数组越界出错
                if (meshNameLength > MESH_NAME_MAX_LENGTH) {
                    return null;
                }
                // A length byte of 0 would give -1 here, which is rejected before any copy.
                if (meshNameLength < 0) {
                    return null;
                }
                // The buffer is always 16 bytes, so a shorter name is followed by zero bytes
                // before it is turned into a string.
                byte[] mashNameBytes = new byte[MESH_NAME_MAX_LENGTH];
                // mesh_name内容
                System.arraycopy(scanRecord, MESH_NAME_POS + 2, mashNameBytes, 0, meshNameLength);
                // 数组偏移+1，为了跳过FF这个字节
                int productIdPos = meshNameLength + MESH_NAME_POS + 1 + 1;
                // 找到pid起始位的下标，第一个字节是LEN
                int pidLength = scanRecord[productIdPos] & 0xFF;
                // pidLength不要在字节数组中取数组错误下标切记
                pidLength = pidLength - 1;
                // A length byte of 0 or 1 leaves no data in the block, so the record is rejected.
                if (pidLength <= 0) {
                    return null;
                }
                // product_id不一定为8个字节
                byte[] productId = new byte[pidLength];
                System.arraycopy(scanRecord, productIdPos + 2, productId, 0, pidLength);
                // 跳过pid,找到rssi的起始位：1.0x0f 2.flag
                productIdPos = productIdPos + pidLength + 1 + 1;
                // rssi 4 bytes
                byte[] rssi_byte = new byte[4];
                System.arraycopy(scanRecord, productIdPos, rssi_byte, 0, rssi_byte.length);
                productIdPos = productIdPos + rssi_byte.length;
                byte[] macPrefix = new byte[MAC_PREFIX_LENGTH];
                // mac_prefix 6 bytes
                System.arraycopy(scanRecord, productIdPos, macPrefix, 0, macPrefix.length);
                productIdPos = productIdPos + macPrefix.length;
                // vendor_id 2 bytes
                int vendorId = (scanRecord[productIdPos++] & 0xff) << 8;
                // The high byte is masked before the shift, so vendorId is the unsigned 16-bit value.
                vendorId += scanRecord[productIdPos++] & 0xff;

                // status 1 byte
                int status = scanRecord[productIdPos++] & 0xff;
                // mesh_address 低字节 1byte
                int meshAddress = scanRecord[productIdPos++] & 0xff;
                // mesh_address 高字节 1byte
                meshAddress += (scanRecord[productIdPos++] & 0xff) << 8;

                // This fixed 8-byte field, not the length-prefixed block read earlier, is what
                // ends up as the bean's product id.
                byte[] buf = new byte[PRODUCT_ID_LENGTH];
                System.arraycopy(scanRecord, productIdPos, buf, 0, PRODUCT_ID_LENGTH);
                productIdPos = productIdPos + 8;

                //================固件版本 2bytes======================//
                byte[] bufVersion = new byte[3];
                System.arraycopy(scanRecord, productIdPos, bufVersion, 0, 2);
                // Each version byte is cast straight to a char and the two are joined with a dot.
                // For example, the bytes '1' and '3' give "1.3".
                char aNum1 = (char) scanRecord[productIdPos];
                char dotNum = '.';
                char aNum2 = (char) scanRecord[productIdPos + 1];
                StringBuffer sb = new StringBuffer();
                sb.append(aNum1).append(dotNum).append(aNum2);
                String fv = sb.toString();
                //================固件版本 2bytes======================//

                SearchDeviceBean bean = new SearchDeviceBean();
                bean.setMeshName(StringUtils.bytesToString(mashNameBytes));
                bean.setRssi(rssi);
                // A null device is only tolerated here; the three-argument overload has already called
                // device.getAddress() and would fail first.
                if (device != null) {
                    bean.setDevice(device);
                }
                bean.setScanRecord(scanRecord);
                bean.setMacAdress(macAdress);
                bean.setVendorId(vendorId);
                bean.setMeshAddress(meshAddress);
                bean.setStatus(status);
                bean.setVersion(fv);
                bean.setProductId(buf);
                return bean;

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }
    }
}
