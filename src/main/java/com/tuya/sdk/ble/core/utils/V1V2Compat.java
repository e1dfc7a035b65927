/*
 * Converts lists into arrays for callers that need arrays. A request package list becomes an array
 * of each package's data. A null or empty list gives a zero-length outer array.
 */
package com.tuya.sdk.ble.core.utils;

import com.tuya.sdk.ble.core.bean.RequestPackage;

import java.util.List;

public class V1V2Compat {

    public static int[] getIntArrayFromList(List<Integer> list) {
        int[] ids = new int[list.size()];
        for (int i = 0; i < ids.length; i++) {
            // Each Integer is unboxed into the primitive array.
            ids[i] = list.get(i);
        }
        return ids;
    }

    public static byte[][] convertListToArrays(List<RequestPackage> list) {
        if (list == null || list.size() == 0) {
            return new byte[0][];
        }
        byte[][] datas = new byte[list.size()][];
        for (int i = 0; i < list.size(); i++) {
            datas[i] = list.get(i).getData();
        }
        return datas;
    }
}
