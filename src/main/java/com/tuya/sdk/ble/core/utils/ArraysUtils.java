/*
 * Formats a list as each element's string form in brackets, so a list of a and b gives "[a][b]",
 * with a fixed "list is empty []" text for null or empty lists.
 */
package com.tuya.sdk.ble.core.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

public class ArraysUtils {


    public static String toString(List arrayList) {
        AppMethodBeat.i(31563);
        StringBuilder stringBuilder = new StringBuilder();
        if (null == arrayList || arrayList.size() == 0) {
            stringBuilder.append("list is empty []");
            AppMethodBeat.o(31563);
            return stringBuilder.toString();
        }

        for (Object string : arrayList) {
            stringBuilder.append("[").append(string).append("]");
        }
        AppMethodBeat.o(31563);
        return stringBuilder.toString();
    }
}
