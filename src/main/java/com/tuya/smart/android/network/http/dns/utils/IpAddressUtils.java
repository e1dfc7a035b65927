/*
 * Parses IPv4 and IPv6 address text into raw address bytes without any lookup, and separately
 * resolves lists of host strings into InetAddress objects. ipStringToBytes scans the characters
 * once to pick the family. It sends IPv6 text ending in a dotted quad through
 * convertDottedQuadToHex, then hands off to textToNumericFormatV4 or textToNumericFormatV6. Parse
 * failures come back as null: parseOctet and parseHextet throw NumberFormatException, and the two
 * format parsers catch it. isInetAddress is only a non-null test on that result.
 */
package com.tuya.smart.android.network.http.dns.utils;

import com.calverex.smart.android.common.utils.L;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 工具类
 */
public class IpAddressUtils {

    public static final String TAG = IpAddressUtils.class.getName();

    public static final int IPV4_PART_COUNT = 4;
    public static final int IPV6_PART_COUNT = 8;

    public static String convertDottedQuadToHex(String s) {
        final int lastColon = s.lastIndexOf(':');
        final String initialPart = s.substring(0, lastColon + 1);
        final String dottedQuad = s.substring(lastColon + 1);
        final byte[] quad = textToNumericFormatV4(dottedQuad);
        if (quad == null) {
            return null;
        }
        // The & 0xff masks undo Java's signed bytes, so an octet such as 192 contributes 0xc0
        // instead of a negative value.
        final String penultimate = Integer.toHexString(((quad[0] & 0xff) << 8) | (quad[1] & 0xff));
        final String ultimate = Integer.toHexString(((quad[2] & 0xff) << 8) | (quad[3] & 0xff));
        return initialPart + penultimate + ":" + ultimate;
    }

    /**
     * Returns null, not an empty list, for null or empty input. Otherwise each host goes to
     * InetAddress.getByName, which may do a blocking lookup for names. Hosts that fail to resolve
     * are logged and dropped, so the result can be shorter than the input.
     */
    public static List<InetAddress> ipListToAddresses(List<String> hostList) {
        if (hostList == null || hostList.isEmpty()) {
            return null;
        }
        List<InetAddress> inetAddresses = new ArrayList<>();
        for (String host : hostList) {
            // 查询本地域名解析，如果解析异常不加入结果
            try {
                InetAddress inetAddress = InetAddress.getByName(host);
                inetAddresses.add(inetAddress);
            } catch (UnknownHostException e) {
                L.e(TAG, e.getMessage());
            }
        }
        return inetAddresses;
    }

    public static byte[] ipStringToBytes(String input) {
        // Parse the address, and make sure the families are consistent
        // throughout.

        boolean sawColon = false;
        boolean sawDot = false;

        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c == '.') {
                sawDot = true;
            } else if (c == ':') {
                if (sawDot) {
                    return null;  // Colons must not appear after dots.
                }
                sawColon = true;
            } else if (Character.digit(c, 16) == -1) {
                return null;  // Everything else must be a decimal or hex digit.
            }
        }

        // A colon means IPv6 even when dots follow, as with an embedded IPv4 tail. Dots alone mean
        // IPv4. Neither, e.g. a bare "1234", is rejected.
        if (sawColon) {
            if (sawDot) {
                input = convertDottedQuadToHex(input);
                if (input == null) {
                    return null;
                }
            }
            return textToNumericFormatV6(input);
        } else if (sawDot) {
            return textToNumericFormatV4(input);
        } else {
            return null;
        }
    }

    public static boolean isInetAddress(String ipAddress) {
        return ipStringToBytes(ipAddress) != null;
    }

    /**
     * 解析十六进制整数
     */
    public static short parseHextet(String ipPart) {
        // Through ipStringToBytes only hex digits reach here, so no sign can appear. The 0xffff
        // bound rejects values over four hex digits, and the cast keeps 16 bits, so "ffff" becomes
        // -1 as a short.
        final int hextet = Integer.parseInt(ipPart, 16);
        if (hextet > 0xffff) {
            throw new NumberFormatException();
        }
        return (short) hextet;
    }

    /**
     * 解析十进制的IPV4分段，不允许前导零
     */
    public static byte parseOctet(String ipPart) {
        // Note: we already verified that this string contains only hex digits.
        final int octet = Integer.parseInt(ipPart);
        // Rejects values above 255 and leading zeros such as "01", while still allowing a lone
        // "0". Values 128-255 become negative bytes on the cast, which keeps their bit pattern.
        if (octet > 255 || (ipPart.startsWith("0") && ipPart.length() > 1)) {
            throw new NumberFormatException();
        }
        return (byte) octet;
    }

    /**
     * 将点分四组IPV4字符串解析为二进制数组
     */
    public static byte[] textToNumericFormatV4(String ip) {
        // The split limit of five keeps extra dots in a fifth element, so "1.2.3.4.5" fails the
        // count. An empty piece, as in "1.2.3.", passes the count but makes parseOctet throw,
        // which returns null.
        final String[] address = ip.split("\\.", IPV4_PART_COUNT + 1);
        if (address.length != IPV4_PART_COUNT) {
            return null;
        }
        byte[] bytes = new byte[IPV4_PART_COUNT];
        try {
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = parseOctet(address[i]);
            }
        } catch (NumberFormatException ex) {
            return null;
        }
        return bytes;
    }

    /**
     * 将冒号隔开的IPV6字符串表示形式解析为二进制数组
     */
    public static byte[] textToNumericFormatV6(String ip) {
        // The limit of ten lets the length check catch too many groups. Valid text splits into
        // three to nine pieces; e.g. "::" gives three empty pieces and "1:2:3:4:5:6:7::" gives
        // nine.
        final String[] parts = ip.split(":", IPV6_PART_COUNT + 2);
        if (parts.length < 3 || parts.length > IPV6_PART_COUNT + 1) {
            return null;
        }
        // Only interior empty pieces mark the "::" position; a second one, as in "1::2::3", is
        // invalid.
        int skipIndex = -1;
        for (int i = 1; i < parts.length - 1; i++) {
            if (parts[i].length() == 0) {
                if (skipIndex >= 0) {
                    return null;
                }
                skipIndex = i;
            }
        }
        int partsHi;
        int partsLo;
        // partsHi counts the groups before the gap and partsLo those after it. A leading or
        // trailing empty piece belongs to the "::" itself and is allowed only when it is the sole
        // piece on that side. Trace "::1": pieces "", "", "1"; skipIndex 1; partsHi drops from 1
        // to 0 and partsLo is 1, so seven zero groups are written and one group is parsed.
        if (skipIndex >= 0) {
            partsHi = skipIndex;
            partsLo = parts.length - skipIndex - 1;
            if (parts[0].length() == 0 && --partsHi != 0) {
                return null;
            }
            if (parts[parts.length - 1].length() == 0 && --partsLo != 0) {
                return null;
            }
        } else {
            partsHi = parts.length;
            partsLo = 0;
        }
        // With "::" at least one group must be elided; without it the count must be exactly eight.
        int partsSkipped = 8 - (partsHi + partsLo);
        if (!(skipIndex >= 0 ? partsSkipped >= 1 : partsSkipped == 0)) {
            return null;
        }

        // The sixteen bytes are filled in order: the leading groups, zero groups for the gap, then
        // the last partsLo pieces in their original order.
        final ByteBuffer rawBytes = ByteBuffer.allocate(2 * IPV6_PART_COUNT);
        try {
            for (int i = 0; i < partsHi; i++) {
                rawBytes.putShort(parseHextet(parts[i]));
            }
            for (int i = 0; i < partsSkipped; i++) {
                rawBytes.putShort((short) 0);
            }
            for (int i = partsLo; i > 0; i--) {
                rawBytes.putShort(parseHextet(parts[parts.length - i]));
            }
        } catch (NumberFormatException ex) {
            return null;
        }
        return rawBytes.array();
    }

}
