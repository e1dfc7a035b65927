/*
 * Turns a raw Bluetooth advertisement passed in a Bundle into a JSON description of a mesh device
 * awaiting setup, or returns null when it is not one. The classic mesh parser runs first, and its
 * result counts only when the mesh name is out_of_mesh. Otherwise the same bytes are parsed as a
 * SIG mesh advertisement, which must list the service UUID added in the constructor and carry
 * service data under it. buildDeviceJson then picks the config type and display name from the
 * vendor id and bean type.
 */
package com.tuya.smart.config.mesh;

import android.os.Bundle;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.sigmesh.bean.ScanRecord;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.config.mesh.api.BlueMeshConfigService;
import com.calverex.smart.sdk.ThingSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.calverex.smart.android.common.utils.HexUtil;
import com.tuya.sdk.tuyamesh.blemesh.search.BlueMeshSearchUtils;
import unnamed.ProductIdUtil;
import unnamed.R;
import unnamed.SigMeshScanParser;

public class BlueMeshConfigServiceImpl extends BlueMeshConfigService {

    /**
     * The single UUID a SIG advertisement must list among its service UUIDs and key its service
     * data by.
     */
    public final static UUID SERVICE_UUID;
    /**
     * Holds only SERVICE_UUID. parseScanBundle reads it with containsAll and get(0), so it must
     * stay non-empty.
     */
    private List<ParcelUuid> serviceUuids = new ArrayList<>();

    static {
        AppMethodBeat.i(54689);
        SERVICE_UUID = UUID.fromString("00001827-0000-1000-8000-00805f9b34fb");
        AppMethodBeat.o(54689);
    }

    public BlueMeshConfigServiceImpl() {
        AppMethodBeat.i(54685);
        serviceUuids.add(new ParcelUuid(SERVICE_UUID));
        AppMethodBeat.o(54685);
    }

    @Override
    public String parseArgs(Bundle bundle) {
        AppMethodBeat.i(54686);
        String scanDeviceBean = parseScanBundle(bundle);
        AppMethodBeat.o(54686);
        return scanDeviceBean;
    }

    /**
     * 解析快速配网
     */
    private String parseScanBundle(Bundle bundle) {
        AppMethodBeat.i(54687);
        // Absent string or array keys read as null here, and a missing rssi reads as 0.
        byte[] scanRecord = bundle.getByteArray("key_scan_data");
        String deviceName = bundle.getString("key_scan_dev_name");
        String address = bundle.getString("key_scan_address");
        int rssi = bundle.getInt("key_scan_rssi");
        SearchDeviceBean deviceBean = BlueMeshSearchUtils.parseSearchResult(null, scanRecord, address, deviceName, rssi);
        // A classic result whose mesh name is anything else, or a null result, falls through to
        // the SIG attempt, which overwrites deviceBean.
        if (deviceBean != null && TextUtils.equals("out_of_mesh", deviceBean.getMeshName())) {
            String result = buildDeviceJson(deviceBean);
            AppMethodBeat.o(54687);
            return result;
        }

        // A null record means the bytes could not be parsed as an advertisement record.
        ScanRecord sigScanRecord = ScanRecord.parseFromBytes(scanRecord);
        if (sigScanRecord == null) {
            AppMethodBeat.o(54687);
            return null;
        }
        List<ParcelUuid> serviceUuids = sigScanRecord.getServiceUuids();
        // The local list shadows the field, hence this.serviceUuids; every field UUID must appear
        // in the advertisement.
        if (serviceUuids == null || !serviceUuids.containsAll(this.serviceUuids)) {
            AppMethodBeat.o(54687);
            return null;
        }
        Map<ParcelUuid, byte[]> stringMap = sigScanRecord.getServiceData();
        // Requires service data keyed by that UUID, because that slice is what goes to
        // SigMeshScanParser.
        if (!stringMap.containsKey(this.serviceUuids.get(0))) {
            AppMethodBeat.o(54687);
            return null;
        }
        byte[] data = sigScanRecord.getServiceData(this.serviceUuids.get(0));
        deviceBean = SigMeshScanParser.parse(scanRecord, data, address, deviceName, rssi);
        if (deviceBean == null) {
            AppMethodBeat.o(54687);
            return null;
        }
        L.e("BlueMeshServiceImpl", "found mac:" + address + "   " + HexUtil.bytesToHexString(scanRecord, ":"));
        L.e("BlueMeshServiceImpl","scanRecord:"+HexUtil.bytesToHexString(sigScanRecord.getBytes(), ":"));
        L.e("BlueMeshServiceImpl", "found sigmesh device devName:" + deviceName + "  mac:" + address);
        String result = buildDeviceJson(deviceBean);
        AppMethodBeat.o(54687);
        return result;
    }

    private String buildDeviceJson(SearchDeviceBean searchDeviceBean) {
        AppMethodBeat.i(54688);
        JSONObject jsonObject = new JSONObject();
        // id keeps the address as given; mac strips colons and lowercases it, so AA:BB:CC:DD:EE:FF
        // becomes aabbccddeeff.
        jsonObject.put("id", searchDeviceBean.getMacAdress());
        // The whole bean is stored as a nested JSON string, not as an object.
        jsonObject.put("data", JSON.toJSONString(searchDeviceBean));
        jsonObject.put("providerName", "MeshProvider");
        if (!TextUtils.isEmpty(searchDeviceBean.getMacAdress())) {
            jsonObject.put("mac", searchDeviceBean.getMacAdress().replace(":", "").toLowerCase());
        }

        // Hex is unpadded and uppercase, so 0x1208 gives 1208 and matches 08, while 0x8 gives 8
        // and does not. This test runs before the SIG check, so a SIG bean with such a vendor id
        // is still labelled single.
        String hexValue = Integer.toHexString(searchDeviceBean.getVendorId()).toUpperCase();
        if (hexValue.endsWith("08")) {
            jsonObject.put("configType", "config_type_single");
            jsonObject.put("name", ThingSdk.getApplication().getString(R.string.ty_mesh_ble_new_gateway));
        } else if (searchDeviceBean instanceof SigMeshSearchDeviceBean) {
            jsonObject.put("configType", "config_type_together_sig");
            jsonObject.put("name", "SIG Mesh");
        } else {
            jsonObject.put("configType", "config_type_together");
            jsonObject.put("name", ThingSdk.getApplication().getString(R.string.ty_ble_device));
        }

        // productId is left out of the JSON when null.
        if (searchDeviceBean.getProductId() != null) {
            jsonObject.put("productId", ProductIdUtil.format(searchDeviceBean.getProductId()));
        }
        String resultJson = jsonObject.toJSONString();
        AppMethodBeat.o(54688);
        return resultJson;
    }
}
