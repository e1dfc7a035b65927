package com.tuya.sdk.sigmesh.bean;

import android.os.ParcelUuid;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A SIG mesh device's Bluetooth advertisement, split into its AD structures (length, type, data):
 * the flags, the local name, the 16-bit service UUIDs, the service data by 16-bit UUID and the
 * manufacturer data by company id. Written from its callers (the SIG mesh add page parses each found device's scan record).
 */
public final class ScanRecord {

    private static final int TYPE_FLAGS = 0x01;
    private static final int TYPE_SERVICE_UUIDS_16_PARTIAL = 0x02;
    private static final int TYPE_SERVICE_UUIDS_16_COMPLETE = 0x03;
    private static final int TYPE_SHORT_NAME = 0x08;
    private static final int TYPE_COMPLETE_NAME = 0x09;
    private static final int TYPE_SERVICE_DATA_16 = 0x16;
    private static final int TYPE_MANUFACTURER_DATA = 0xFF;

    private final byte[] bytes;
    private int advertiseFlags = -1;
    private String deviceName;
    private final Map<Integer, byte[]> serviceData = new LinkedHashMap<>();
    private final List<ParcelUuid> serviceUuids = new ArrayList<>();
    private final SparseArray<byte[]> manufacturerData = new SparseArray<>();

    private ScanRecord(byte[] bytes) {
        this.bytes = bytes;
    }

    /** Null for null bytes; a record cut short keeps the structures read before the cut. */
    public static ScanRecord parseFromBytes(byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        ScanRecord record = new ScanRecord(scanRecord);
        int pos = 0;
        while (pos < scanRecord.length) {
            int length = scanRecord[pos++] & 0xFF;
            if (length == 0 || pos + length > scanRecord.length) {
                break;
            }
            int type = scanRecord[pos] & 0xFF;
            int start = pos + 1;
            int dataLength = length - 1;
            switch (type) {
                case TYPE_FLAGS:
                    if (dataLength > 0) {
                        record.advertiseFlags = scanRecord[start] & 0xFF;
                    }
                    break;
                case TYPE_SERVICE_UUIDS_16_PARTIAL:
                case TYPE_SERVICE_UUIDS_16_COMPLETE:
                    for (int i = start; i + 1 < start + dataLength; i += 2) {
                        record.serviceUuids.add(uuid16((scanRecord[i] & 0xFF) | ((scanRecord[i + 1] & 0xFF) << 8)));
                    }
                    break;
                case TYPE_SHORT_NAME:
                case TYPE_COMPLETE_NAME:
                    record.deviceName = new String(copy(scanRecord, start, dataLength));
                    break;
                case TYPE_SERVICE_DATA_16:
                    if (dataLength >= 2) {
                        int uuid = (scanRecord[start] & 0xFF) | ((scanRecord[start + 1] & 0xFF) << 8);
                        record.serviceData.put(uuid, copy(scanRecord, start + 2, dataLength - 2));
                    }
                    break;
                case TYPE_MANUFACTURER_DATA:
                    if (dataLength >= 2) {
                        int company = (scanRecord[start] & 0xFF) | ((scanRecord[start + 1] & 0xFF) << 8);
                        record.manufacturerData.put(company, copy(scanRecord, start + 2, dataLength - 2));
                    }
                    break;
                default:
                    break;
            }
            pos += length;
        }
        return record;
    }

    private static byte[] copy(byte[] src, int start, int length) {
        byte[] out = new byte[length];
        System.arraycopy(src, start, out, 0, length);
        return out;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public int getAdvertiseFlags() {
        return advertiseFlags;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public byte[] getServiceData(int uuid16) {
        return serviceData.get(uuid16);
    }

    /** The advertised 16-bit service UUIDs, as full Bluetooth base UUIDs; null when none is advertised. */
    public List<ParcelUuid> getServiceUuids() {
        return serviceUuids.isEmpty() ? null : serviceUuids;
    }

    /** The service data by service UUID (16-bit ones, as full Bluetooth base UUIDs). */
    public Map<ParcelUuid, byte[]> getServiceData() {
        Map<ParcelUuid, byte[]> data = new HashMap<>();
        for (Map.Entry<Integer, byte[]> entry : serviceData.entrySet()) {
            data.put(uuid16(entry.getKey()), entry.getValue());
        }
        return data;
    }

    public byte[] getServiceData(ParcelUuid uuid) {
        return getServiceData().get(uuid);
    }

    private static ParcelUuid uuid16(int uuid16) {
        return ParcelUuid.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", uuid16));
    }

    public byte[] getManufacturerSpecificData(int companyId) {
        return manufacturerData.get(companyId);
    }
}
