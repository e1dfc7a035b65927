/*
 * Converts device data from a scan result and from a stored device record into the mesh bean
 * objects used elsewhere, and normalizes MAC text. The blue mesh conversion writes onto a bean the
 * caller supplies. The SIG mesh conversion builds a provisioned node from the scan's mesh name and
 * MAC, the mesh bean's name and app key, and the record's node id and device key. The search-bean
 * conversion goes the other way, from a stored record.
 */
package com.tuya.sdk.tuyamesh.utils;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.bluemesh.mesh.utils.ByteUtils;
import com.tuya.sdk.sigmesh.bean.ProvisionedMeshNode;
import com.tuya.sdk.sigmesh.bean.TuyaSigMeshBean;
import com.tuya.sdk.sigmesh.util.SigMeshUtil;
import com.tuya.sdk.tuyamesh.TuyaBlueMeshBean;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.SigMeshBean;

public class MeshUtil {
    /**
     * Mutates the passed bean and returns that same instance, so the caller's object and the
     * result are one object; neither argument is null-checked.
     */
    public static TuyaBlueMeshBean toTuyaBlueMeshBean(TuyaBlueMeshBean tuyaBlueMeshBean, SearchDeviceBean searchDeviceBean) {
        AppMethodBeat.i(30908);
        tuyaBlueMeshBean.setVendorId(searchDeviceBean.getVendorId());
        tuyaBlueMeshBean.setMacAdress(searchDeviceBean.getMacAdress());
        tuyaBlueMeshBean.setSessionKey(searchDeviceBean.getSessionKey());
        tuyaBlueMeshBean.setStatus(searchDeviceBean.getStatus());
        AppMethodBeat.o(30908);
        return tuyaBlueMeshBean;
    }

    public static TuyaSigMeshBean toTuyaSigMeshBean(SigMeshBean sigMeshBean, SearchDeviceBean searchDeviceBean, DeviceBean deviceBean) {
        // Defaults used when no device record is given: node id "00" becomes address 0 and the
        // device key stays empty.
        String nodeId = "00";
        String key = "";
        AppMethodBeat.i(30909);
        if (deviceBean != null) {
            nodeId = deviceBean.getNodeId();
            key = deviceBean.getDevKey();
        }
        // A key stored as the four-letter text "null" is logged as an error and replaced with the
        // empty string, so that text is not converted as key bytes.
        if (TextUtils.equals(key, "null")) {
            L.e("MeshUtil", "deviceKey is null");
            key = "";
        }
        ProvisionedMeshNode provisionedMeshNode = ProvisionedMeshNode.createDefaultMeshNode(searchDeviceBean.getMeshName(), searchDeviceBean.getMacAdress(), sigMeshBean.getName(), ByteUtils.hexToInt(nodeId), SigMeshUtil.toByteArray(key), SigMeshUtil.toByteArray(sigMeshBean.getAppkey()));
        TuyaSigMeshBean tuyaSigMeshBean = new TuyaSigMeshBean(sigMeshBean, provisionedMeshNode);
        tuyaSigMeshBean.setMacAdress(searchDeviceBean.getMacAdress());
        tuyaSigMeshBean.setStatus(searchDeviceBean.getStatus());
        AppMethodBeat.o(30909);
        return tuyaSigMeshBean;
    }

    /**
     * The record must be non-null; its MAC goes through initMac, so a 12-character MAC comes out
     * in colon-separated upper-case form.
     */
    public static SearchDeviceBean toTuyaSearchDeviceBean(DeviceBean deviceBean) {
        AppMethodBeat.i(30910);
        SearchDeviceBean searchDeviceBean = new SearchDeviceBean();
        searchDeviceBean.setMacAdress(initMac(deviceBean.getMac()));
        searchDeviceBean.setMeshAddress(ByteUtils.hexToInt(deviceBean.getNodeId()));
        AppMethodBeat.o(30910);
        return searchDeviceBean;
    }

    /**
     * Null or empty input gives "". Exactly 12 characters are split into pairs joined by colons
     * and upper-cased, e.g. "a1b2c3d4e5f6" gives "A1:B2:C3:D4:E5:F6". Any other length is returned
     * unchanged, without upper-casing.
     */
    public static String initMac(String mac) {
        AppMethodBeat.i(30911);
        if (TextUtils.isEmpty(mac)) {
            AppMethodBeat.o(30911);
            return "";
        }
        if (mac.length() == 12) {
            String formatted = "";
            int end = 0;
            for (int start = 0; start < mac.length(); start = end) {
                end = start + 2;
                // The last pair gets no colon, so there is no trailing separator.
                if (end == mac.length()) {
                    formatted = formatted + mac.substring(start, end);
                } else {
                    formatted = formatted + mac.substring(start, end) + ":";
                }
            }
            mac = formatted.toUpperCase();
        }
        AppMethodBeat.o(30911);
        return mac;
    }
}
