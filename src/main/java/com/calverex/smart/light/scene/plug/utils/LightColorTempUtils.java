/*
 * Converts light colour data and keeps no state. A 0..1000 temperature position is scaled to
 * Kelvin, turned into RGB by piecewise log curves, and then converted into Android HSV. Other
 * static helpers format or parse fixed-width hex text: byteToHex writes two digits and shortToHex
 * four. toMixedHex writes a six-digit RGB colour followed by 4 + 2 + 2 digits, the same layout
 * parseHexHsv reads back from index 6.
 */
package com.calverex.smart.light.scene.plug.utils;

import android.graphics.Color;
import android.text.TextUtils;

public class LightColorTempUtils {

    private static double scaleTemperature(int value) {
        float minTemp = 2500f;
        float maxTemp = 9000f;
        // Maps 0..1000 onto 2500..9000 K; for example, 500 gives 2500 + 0.5 × 6500 = 5750 K, and
        // values outside 0..1000 extrapolate past those ends.
        double progress = value / 1000.0;
        return lerp((int)minTemp, (int)maxTemp, progress);
    }

    private static double lerp(int start, int end, double t) {
        return start + t * (end - start);
    }

    private static int[] kelvinToRgb(double kelvin) {
        double temp = kelvin / 100.0;
        double red, green, blue;

        if (temp <= 66) {
            red = 255;
        } else {
            red = temp - 55;
            red = 351.97690566805693 + 0.114206453784165 * red - Math.log(red) * 40.25366309332127;
            if (red < 0) red = 0;
            if (red > 255) red = 255;
        }

        if (temp <= 66) {
            green = temp - 2;
            green = -155.25485562709179 - 0.44596950469579133 * green + Math.log(green) * 104.49216199393888;
        } else {
            green = temp - 50;
            green = 325.4494125711974 + 0.07943456536662342 * green - Math.log(green) * 28.0852963507957;
        }
        if (green < 0) green = 0;
        if (green > 255) green = 255;

        // temp is Kelvin/100, so the curves switch at 6600 K: blue is 255 from there up and 0 at
        // or below 2000 K, and computed channels are clamped to 0..255.
        if (temp >= 66) {
            blue = 255;
        } else if (temp <= 20) {
            blue = 0;
        } else {
            blue = temp - 10;
            blue = -254.76935184120902 + 0.8274096064007395 * blue + Math.log(blue) * 115.67994401066147;
            if (blue < 0) blue = 0;
            if (blue > 255) blue = 255;
        }

        return new int[]{(int)Math.round(red), (int)Math.round(green), (int)Math.round(blue)};
    }

    /**
     * Changes the caller's hsv array in place, lifting V from 0..1 to 0.1..1.0 (0.5 becomes 0.55).
     * rgbValues[0] then takes four hex digits and the other two take two each, so in-range input
     * yields 6 + 4 + 2 + 2 = 14 characters.
     */
    public static String toMixedHex(float[] hsv, int[] rgbValues) {
        // HSV Hex
        hsv[2] = hsv[2] * 0.9f + 0.1f;
        int rgb = Color.HSVToColor(hsv);
        String hsvHex = rgbToHex(rgb);
        // 原始色温 RGB Hex（后 4 字节）
        String rgbHex = shortToHex(rgbValues[0]) + byteToHex(rgbValues[1]) + byteToHex(rgbValues[2]);
        // 拼接：hsvHex + rgbHex
        return hsvHex + rgbHex;
    }

    public static String hsvToHex(float[] hsv) {
        return rgbToHex(hsvToColor(hsv));
    }

    public static float[] ratioToHsv(int cwRatio, int totalRatio) {
        // Integer division gives a 0..1000 position when cwRatio ≤ totalRatio; for example, 3 of 4
        // gives 750, which becomes 7375 K. A totalRatio of 0 throws ArithmeticException.
        int kelvin = (cwRatio * 1000) / totalRatio; // 计算色温
        return kelvinToHsv(kelvin); // 色温转 HSV
    }

    private static float[] kelvinToHsv(int value) {
        double kelvin = scaleTemperature(value);
        int[] rgb = kelvinToRgb(kelvin);
        float[] hsv = new float[3];
        Color.RGBToHSV(rgb[0], rgb[1], rgb[2], hsv);
        return hsv;
    }

    /**
     * 将 RGB Int 转为 Hex 字符串（不带 #）
     */
    public static String rgbToHex(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return byteToHex(r) + byteToHex(g) + byteToHex(b);
    }

    public static String intsToHex4(int[] rgb) {
        return shortToHex(rgb[0])
                + shortToHex(rgb[1])
                + shortToHex(rgb[2]);
    }

    public static String floatsToHex(float[] rgb) {
        return shortToHex((int) rgb[0])
                + shortToHex((int) rgb[1])
                + shortToHex((int) rgb[2]);
    }

    /**
     * Maps V from 0..1 to 0.2..1.0, so 0 becomes 0.2 and 0.5 becomes 0.6, and a zero value still
     * produces a visible colour.
     */
    public static int hsvToColor(float[] hsv) {
        // 亮度从20%开始，最高100%
        return Color.HSVToColor(new float[]{hsv[0], hsv[1], hsv[2] * 0.8f + 0.2f});
    }

    /**
     * Parses H (4 hex digits), S and V (2 hex digits each) starting at index 6; returns null on failure.
     */
    public static float[] parseHexHsv(String hex) {
        try {
            int start = 6;
            // H (hue)
            int h = Integer.parseInt(hex.substring(start, start + 4), 16);
            start += 4;
            // S (saturation)
            int s = Integer.parseInt(hex.substring(start, start + 2), 16);
            start += 2;
            // B (value/brightness)
            int b = Integer.parseInt(hex.substring(start, start + 2), 16);
            // Components come back as raw integers (S and V up to 255, H up to 65535), not scaled
            // to Color's 0..1 ranges.
            return new float[]{(float) h, (float) s, (float) b};
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int parseColor(String hex) {
        try {
            // Null or empty input, or text that Color.parseColor rejects, yields Color.WHITE; a
            // missing leading # is added first.
            if (!TextUtils.isEmpty(hex)) {
                if (hex.startsWith("#")) {
                    return Color.parseColor(hex);
                } else {
                    return Color.parseColor("#" + hex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Color.WHITE;
    }

    public static String toHexString(int[] rgb) {
        return shortToHex(rgb[0]) +
                byteToHex(rgb[1]) +
                byteToHex(rgb[2]);
    }

    public static float[] parseHexTriplet16(String hex) {
        int h = Integer.parseInt(hex.substring(0, 4), 16);
        int s = Integer.parseInt(hex.substring(4, 8), 16);
        int v = Integer.parseInt(hex.substring(8, 12), 16);

        return new float[]{h, s, v};
    }

    // 4位十六进制转换，不足补 0
    public static String shortToHex(int value) {
        // The width is only a minimum: values above 0xffff print more digits, and negative ints
        // print as eight-digit two's complement, which shifts any fixed-position parsing of the
        // result.
        return String.format("%04x", value);
    }

    // 2位十六进制转换，不足补 0
    public static String byteToHex(int value) {
        return String.format("%02x", value);
    }

    public static float[] parseHex4Components(String hex) {
        int a = Integer.parseInt(hex.substring(0, 4), 16);
        int b = Integer.parseInt(hex.substring(4, 6), 16);
        int c = Integer.parseInt(hex.substring(6, 8), 16);
        return new float[]{a, b, c};
    }
}
