/*
 * Rewrites a router target in place: a target starting with "tu" is turned into a lowercase hex
 * string, byte by byte, and if that string is a key of the static table the target is replaced by
 * the mapped name.
 */
package com.calverex.smart.framework.util;

import com.calverex.smart.api.router.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

public class AnonymizeUtil {

    // Router targets keyed by the hex encoding of their old name
    private static Map<String, String> aliasMap;

    static {
        aliasMap = new HashMap<>(4);
        aliasMap.put("747579615f6d61705f746f6f6c5f636d70", "thing_map_tool_cmp");
        aliasMap.put("7475796150757368416374696f6e", "thingPushAction");
        aliasMap.put("74757961507573684167677265676174696f6e416374696f6e", "thingPushAggregationAction");
        aliasMap.put("74757961776562", "thingweb");
    }

    /**
     * Returns the same builder it was given. A target without the prefix, or whose hex form is not
     * in the table, passes through unchanged.
     */
    public static UrlBuilder applyAlias(UrlBuilder urlBuilder) {
        String hexKey;
        if (urlBuilder.target.startsWith("tu")) {
            hexKey = AnonymizeUtil.toHex(urlBuilder.target.getBytes());
            if (aliasMap.containsKey(hexKey)) {
                urlBuilder.target = aliasMap.get(hexKey);
            }
        }
        return urlBuilder;
    }

    private static String toHex(byte[] strByte) {
        StringBuilder stringBuilder = new StringBuilder();
        String strHex;
        for (byte b : strByte) {
            // Masking with 0xFF maps a negative byte to 0–255, so -1 gives "ff" rather than
            // "ffffffff". The padding below turns 10 into "0a", keeping exactly two characters per
            // byte.
            strHex = Integer.toHexString(b & 0xFF);
            if (strHex.length() == 1) {
                stringBuilder.append('0');
            }
            stringBuilder.append(strHex);
        }
        return stringBuilder.toString();
    }

}
