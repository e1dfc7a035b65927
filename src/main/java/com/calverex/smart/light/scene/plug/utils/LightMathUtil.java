/*
 * Packs and reads a 12-byte light state that is stored as Base64 but edited as a 24-character hex
 * string: characters 2–3 hold a three-bit header, 4–15 three 16-bit colour values, 16–19
 * brightness and 20–23 countdown. Each with* method turns its input into hex, splices new text in
 * at fixed offsets and re-encodes it. The offsets hold only while LightColorTempUtils returns two
 * hex digits per byte and four per short. Header bits are built as digit strings and read back by
 * hasFirstFlag and hasSecondFlag.
 */
package com.calverex.smart.light.scene.plug.utils;

import android.util.Base64;

import com.calverex.smart.android.common.utils.L;

public class LightMathUtil {

    /**
     * Weights each digit by 2 to the power of its distance left of the dot (or the end), and each
     * fraction digit by a negative power: "101" gives 4+0+1 = 5 and "10.1" gives 2+0.5 = 2.5.
     * Digits are not limited to 0 and 1, a non-digit throws NumberFormatException, and an empty
     * string returns 0.
     */
    public static double parseBinaryFraction(String string) {
        double integerPart = 0;
        double fractionPart = 0;

        int dotIndex = string.indexOf('.');
        if (dotIndex == -1) {
            for (int i = 0; i < string.length(); i++) {
                integerPart += (Integer.parseInt(String.valueOf(string.charAt(i))) * Math.pow(2, -(i - (string.length() - 1))));
            }
        } else {
            for (int i = 0; i < dotIndex; i++) {
                integerPart += (Integer.parseInt(String.valueOf(string.charAt(i))) * Math.pow(2, -(i - (dotIndex - 1))));
            }
            for (int i = dotIndex + 1; i < string.length(); i++) {
                fractionPart += (Integer.parseInt(String.valueOf(string.charAt(i))) * Math.pow(2, dotIndex - i));
            }
        }
        double result = integerPart;
        result += fractionPart;

        return result;
    }

    public static String withBrightness(int brightness, String oldUi) {
        // 将base64转换成16进制字符串
        if (oldUi.length() != 24) {
            // Input of exactly 24 characters counts as hex already, and any other length is
            // Base64-decoded first (12 bytes encode to 16 Base64 characters).
            oldUi = base64ToHex(oldUi);
        }
        // Characters 0–15 and 20–23 are kept, so only the brightness field changes.
        String keep1 = oldUi.substring(0, 4 + 12);
        String values = LightColorTempUtils.shortToHex(brightness);
        String keep2 = oldUi.substring(20, 20 + 4);
        return hexToBase64(keep1 + values + keep2);
    }

    public static String withPower(boolean swtich, String oldUi) {
        if (oldUi.length() != 24) {
            oldUi = base64ToHex(oldUi);
        }
        // The header becomes top = switch or low bit, middle = switch, low = the kept low bit.
        // Switch on with the low bit clear gives "110" = 6, and switch off gives "000" = 0. The
        // first byte is rewritten as 00.
        int secondFlag = hasSecondFlag(oldUi) ? 1 : 0;
        int use;
        if (swtich || secondFlag != 0) {
            use = 1;
        } else {
            use = 0;
        }
        StringBuilder binary = new StringBuilder();
        binary.append(use);
        binary.append(swtich ? 1 : 0);
        binary.append(secondFlag);
        int header = (int) parseBinaryFraction(binary.toString());
        String headerHex = LightColorTempUtils.byteToHex(header);
        String base = "00" + headerHex + oldUi.substring(0 + 4);
        return hexToBase64(base);
    }

    public static String withColor(float[] color, String oldUi) {
        if (oldUi.length() != 24) {
            oldUi = base64ToHex(oldUi);
        }
        // The int cast truncates each colour value toward zero; the header, brightness and
        // countdown fields are kept.
        String base = oldUi.substring(0, 4) +
                LightColorTempUtils.shortToHex((int) color[0]) +
                LightColorTempUtils.shortToHex((int) color[1]) +
                LightColorTempUtils.shortToHex((int) color[2]) +
                oldUi.substring(16, 24);
        return hexToBase64(base);
    }

    public static String withCountdown(int countdown, String oldUi) {
        if (oldUi.length() != 24) {
            oldUi = base64ToHex(oldUi);
        }
        String base = oldUi.substring(0, 20) +
                LightColorTempUtils.shortToHex(countdown);
        return hexToBase64(base);
    }

    /**
     * 生成模式
     */
    public static String withMode(boolean lightMode, String oldUi) {
        if (oldUi.length() != 24) {
            oldUi = base64ToHex(oldUi);
        }
        // Counterpart of withPower: the middle bit is kept, the low bit follows lightMode, and the
        // top bit is set if either is 1. Middle bit 1 with lightMode false gives "110" = 6.
        int oldFlag = hasFirstFlag(oldUi) ? 1 : 0;
        int use = (oldFlag != 0 || lightMode) ? 1 : 0;
        String binary = String.valueOf(use) +
                oldFlag +
                (lightMode ? 1 : 0);
        int header = (int) parseBinaryFraction(binary);
        String headerHex = LightColorTempUtils.byteToHex(header);
        String base = "00" + headerHex + oldUi.substring(0 + 4);
        return hexToBase64(base);
    }

    /**
     * 将base64转换成16进制字符串
     */

    public static String base64ToHex(String oldUi) {
        byte[] bs = Base64.decode(oldUi, Base64.NO_WRAP);
        StringBuffer sb = new StringBuffer();
        String tem;
        for (int i = 0; i < bs.length; i++) {
            // The 0xFF mask stops negative bytes sign-extending, so -1 gives "ff", and the zero
            // pad keeps each byte two characters wide.
            tem = Integer.toHexString(bs[i] & 0xFF);
            if (tem.length() < 2) {
                sb.append(0);
            }
            sb.append(tem);
        }
        return sb.toString();
    }


    /**
     * 将16进制字符串转化为base64
     */

    public static String hexToBase64(String newUi) {
        L.e("---","---> "+newUi);
        byte[] bs;
        // Odd lengths get a leading 0 so each byte has two digits: "abc" becomes "0abc", which is
        // two bytes.
        if (newUi.length() % 2 == 1) {
            bs = new byte[newUi.length() / 2 + 1];
            newUi = "0" + newUi;
        } else {
            bs = new byte[newUi.length() / 2];
        }
        int index = 0;
        for (int i = 0; i < newUi.length(); i = i + 2) {
            String tmps = newUi.substring(i, i + 2);
            bs[index] = hexToByte(tmps);
            index++;

        }
        return new String(Base64.encode(bs, Base64.NO_WRAP));
    }

    /**
     * 生成全量指令
     */

    public static String buildFullCommand(boolean lightMode, boolean power, boolean swtich, Integer brightness, Integer countdown, String second) {
        // Nulls fall back to colour (0, 1000, 800), brightness 800 and countdown 1000. Power and
        // lightMode share the low header bit, so switch off with power on gives "101" = 5.
        String base = "00";
        float[] color = new float[3];
        if (second == null) {
            color[0] = 0;
            color[1] = 1000;
            color[2] = 800;
        } else {
            color = LightColorTempUtils.parseHexTriplet16(second);
        }
        int endRed = (int) color[0];
        int endGreen = (int) color[1];
        int endBlue = (int) color[2];
        if (brightness == null) {
            brightness = 800;
        }
        int endBrightness = brightness;
        if (countdown == null) {
            countdown = 1000;
        }
        int endCountdown = countdown;

        int use = (swtich || power || lightMode) ? 1 : 0;
        String binary = String.valueOf(use) + (swtich ? 1 : 0) + (power || lightMode ? 1 : 0);

        int binaryInt = (int) parseBinaryFraction(binary);
        String bin = LightColorTempUtils.byteToHex(binaryInt);
        String data = base + bin + LightColorTempUtils.shortToHex(endRed) + LightColorTempUtils.shortToHex(endGreen) + LightColorTempUtils.shortToHex(endBlue) + LightColorTempUtils.shortToHex(endBrightness) + LightColorTempUtils.shortToHex(endCountdown);
        return hexToBase64(data);
    }

    public static byte hexToByte(String str) {
        // Only the low 8 bits are kept, so "ff" becomes the byte -1.
        return (byte) Integer.parseInt(str, 16);
    }

    public static int getBrightness(String oldUi) {
        if (oldUi.length() != 24) {
            oldUi = base64ToHex(oldUi);
        }
        return Integer.parseInt(oldUi.substring(16, 20), 16);
    }

    public static boolean hasFirstFlag(String oldUi) {
        if (oldUi.length() != 24) {
            oldUi = base64ToHex(oldUi);
        }
        // The header characters are parsed in base 10, which equals their hex value for 00–07. For
        // values 4–7, offset 1 of the binary string is the middle bit: 6 gives "110", so the
        // result is true.
        return Integer.toBinaryString(Integer.parseInt(oldUi.substring(2, 4))).startsWith("1", 1);
    }

    public static float[] getColor(String oldUi) {
        if (oldUi.length() != 24) {
            oldUi = base64ToHex(oldUi);
        }
        return LightColorTempUtils.parseHexTriplet16(oldUi.substring(4, 16));
    }

    public static int getCountdown(String oldUi) {
        if (oldUi.length() != 24) {
            oldUi = base64ToHex(oldUi);
        }
        return Integer.parseInt(oldUi.substring(20, 24), 16);
    }

    public static boolean hasSecondFlag(String oldUi) {
        if (oldUi.length() != 24) {
            oldUi = base64ToHex(oldUi);
        }
        // For values 4–7, offset 2 is the low bit: 5 gives "101", so the result is true.
        return Integer.toBinaryString(Integer.parseInt(oldUi.substring(2, 4))).startsWith("1", 2);
    }

    public static int scaleFrom99(int newValue, int min, int max) {
        // Uses integer division: 1 gives min and 100 gives max. 50 over 10..1000 gives 10 +
        // 990*49/99 = 500.
        return min + ((max - min) * (newValue - 1)) / 99;
    }

    public static int interpolate(float ratio, int start, int end) {
        // The cast truncates, so ratio 0.25 from 0 to 10 gives 2.
        return (int) (start + ((end - start) * ratio));
    }

    public static int scaleFrom999(int newValue, int min, int max) {
        return min + ((max - min) * (newValue - 1)) / (1000 - 1);
    }

    public static int valueTo99(int newValue, int min, int max) {
        // Rounded inverse of scaleFrom99: 500 in 10..1000 gives 1 + 490*99/990 = 50.
        return Math.round(1 + ((newValue - min) * 99f) / (max - min));
    }

    public static float getRatio(int current, int min, int max) {
        // Not clamped: values outside min..max give ratios below 0 or above 1.
        return (float) (current - min) / (float) (max - min);
    }

    public static int valueTo999(int newValue, int min, int max) {
        return Math.round(1 + ((newValue - min) * (1000 - 1f)) / (max - min));
    }


    public static int mapRange(int colorTempValue, int inMin, int inMax, int outMin, int outMax) {
        // The product is formed in int before the float cast. 50 in 0..100 mapped onto 2700..6500
        // gives 2700 + 50*3800/100 = 4600.
        return (int) (outMin + ((float) ((colorTempValue - inMin) * (outMax - outMin))) / (inMax - inMin));
    }
}
