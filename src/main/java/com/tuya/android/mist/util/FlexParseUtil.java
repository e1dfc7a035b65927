/*
 * Converts attribute strings into ints, floats, booleans, longs, flex enum indexes, FlexDimension
 * values and ARGB colors. The number and enum parsers take a fallback and return it for empty or
 * unparsable input instead of throwing. Enum strings map to their position in the KEYS arrays, and
 * colors come from hex notation, a fixed name table or an Android color resource.
 */
package com.tuya.android.mist.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tuya.android.mist.flex.node.FlexDimension;

import java.util.HashMap;
import java.util.Locale;

public class FlexParseUtil {

  private static final float EPSILON = .00001f;

  /**
   * NaN counts as equal only to NaN; other values match when they differ by less than EPSILON, so
   * 1.0f and 1.000005f are equal but 1.0f and 1.0001f are not.
   */
  public static boolean floatsEqual(float f1, float f2) {
    if (Float.isNaN(f1) || Float.isNaN(f2)) {
      return Float.isNaN(f1) && Float.isNaN(f2);
    }
    return Math.abs(f2 - f1) < EPSILON;
  }

  static final String[] KEYS_FLEX_DIRECTION = new String[]{"horizontal", "vertical", "horizontal-reverse", "vertical-reverse"};

  /**
   * Each direction string maps to its array index, so "horizontal" is 0 and "vertical-reverse" is
   * 3; the order of KEYS_FLEX_DIRECTION defines the values.
   */
  static final HashMap<String, Integer> sFlexDirectionMap = new HashMap<String, Integer>(){
    {
      for (int i = 0; i < KEYS_FLEX_DIRECTION.length; i++){
        put(KEYS_FLEX_DIRECTION[i], i);
      }
    }
  };

  static final String[] KEYS_FLEX_ALIGN = new String[]{"inherit", "stretch", "start", "center", "end", "space-between", "space-around", "baseline"};
  /**
   * Same index scheme: "inherit" is 0, "center" 3 and "baseline" 7.
   */
  static final HashMap<String, Integer> sFlexAlignMap = new HashMap<String, Integer>(){
    {
      for (int i = 0; i < KEYS_FLEX_ALIGN.length; i++){
        put(KEYS_FLEX_ALIGN[i], i);
      }
    }
  };

  public static int parseIntValue(String value, int defaultValue){
    if (TextUtils.isEmpty(value)) return defaultValue;
    try {
      return Integer.parseInt(value);
    } catch (Throwable e) {
      return defaultValue;
    }
  }

  /**
   * The suffix picks the type: "12.7px" gives type 2 truncated to 12, "50%" type 1 with 50, "8"
   * type 0 with 8; mixed-case "Px" is no suffix and fails as a plain number. An unparsable number
   * takes the default's value, or 0 without one. A non-null defaultValue is overwritten and
   * returned, so anyone sharing it sees the change.
   */
  public static FlexDimension parseDimension(String value, FlexDimension defaultValue) {
    if(TextUtils.isEmpty(value)){
      return defaultValue;
    }
    if(value.equals("auto")){
      return FlexDimension.AUTO();
    }
    // dimension types: 0 = plain number, 1 = percent, 2 = px
    int type;
    float val;
    float defaultVal = defaultValue != null ? defaultValue.value : 0;
    if (value.endsWith("px") || value.endsWith("PX")) {
      type = 2;
      val = (int)parseFloat(value.substring(0, value.length() - 2), defaultVal);
    } else if (value.endsWith("%")) {
      type = 1;
      val = parseFloat(value.substring(0, value.length() - 1), defaultVal);
    } else {
      type = 0;
      val = parseFloat(value, defaultVal);
    }
    if(defaultValue == null){
      return new FlexDimension(val, type);
    }
    defaultValue.type = type;
    defaultValue.value = val;
    return defaultValue;
  }

  public static float parseFloat(String value, float defaultValue){
    if(TextUtils.isEmpty(value)){
      return defaultValue;
    }
    float flexValue;
    try {
      flexValue = Float.parseFloat(value);
    } catch (NumberFormatException e){
      return defaultValue;
    }
    return flexValue;
  }

  /**
   * Anything non-empty other than exactly "true", including "TRUE", gives false rather than the
   * default.
   */
  public static boolean parseBoolean(String value, boolean defaultValue){
    if(TextUtils.isEmpty(value)){
      return defaultValue;
    }
    return "true".equals(value);
  }

  public static long parseLong(String value, long defaultValue){
    if(TextUtils.isEmpty(value)){
      return defaultValue;
    }
    try {
      return Long.parseLong(value);
    } catch (Throwable e) {
      return defaultValue;
    }
  }

  /**
   * Unknown strings, and null, since a HashMap lookup accepts a null key, fall back to
   * defaultValue.
   */
  public static int parseFlexDirection(String value, int defaultValue){
    Integer val = sFlexDirectionMap.get(value);
    return val != null ? val : defaultValue;
  }

  public static int parseFlexAlign(String value, int defaultValue){
    Integer val = sFlexAlignMap.get(value);
    return val != null ? val : defaultValue;
  }

  private static final HashMap<String, Integer> sColorNameMap = new HashMap<String, Integer>(){{
    put("black", 0xFF000000);
    put("darkgray", 0xFF444444);
    put("gray", 0xFF888888);
    put("lightgray", 0xFFCCCCCC);
    put("white", 0xFFFFFFFF);
    put("red", 0xFFFF0000);
    put("green", 0xFF00FF00);
    put("blue", 0xFF0000FF);
    put("yellow", 0xFFFFFF00);
    put("cyan", 0xFF00FFFF);
    put("magenta", 0xFFFF00FF);
    put("aqua", 0xFF00FFFF);
    put("fuchsia", 0xFFFF00FF);

    put("darkgrey", 0xFF444444);
    put("grey", 0xFF888888);
    put("lightgrey", 0xFFCCCCCC);
    put("lime", 0xFF00FF00);
    put("maroon", 0xFF800000);
    put("navy", 0xFF000080);
    put("olive", 0xFF808000);
    put("purple", 0xFF800080);
    put("silver", 0xFFC0C0C0);
    put("teal", 0xFF008080);

    put("nil", 0x00000000);
    put("null", 0x00000000);
  }};

  public static int getHtmlColor(@Nullable Context context, String color){
    // parse color
    if(!TextUtils.isEmpty(color) && color.charAt(0) == '#') {
      // Seven or more characters go to Color.parseColor, which takes #RRGGBB or #AARRGGBB.
      if (color.length() > 6) {
        try {
          return Color.parseColor(color);
        } catch (Exception e) {
          KbdLog.e("unknown color");
          return 0xFF000000;
        }
      } else if (color.length() == 5) {
        String rgba = color.substring(1);
        return Color.argb(
                Integer.decode("0x" + rgba.charAt(3) + rgba.charAt(3)),
                Integer.decode("0x" + rgba.charAt(0) + rgba.charAt(0)),
                Integer.decode("0x" + rgba.charAt(1) + rgba.charAt(1)),
                Integer.decode("0x" + rgba.charAt(2) + rgba.charAt(2))
        );
      } else if (color.length() == 4) {
        String rgb = color.substring(1);
        return Color.rgb(
                Integer.decode("0x" + rgb.charAt(0) + rgb.charAt(0)),
                Integer.decode("0x" + rgb.charAt(1) + rgb.charAt(1)),
                Integer.decode("0x" + rgb.charAt(2) + rgb.charAt(2))
        );
      }
    } else if (!TextUtils.isEmpty(color)){
        // Lowercasing with Locale.ROOT makes name matching case-insensitive without depending on
        // the device locale.
        Integer intValue = sColorNameMap.get(color.toLowerCase(Locale.ROOT));
        if(intValue != null){
          return intValue;
        }
        // Resolves the name after "@color/" in the app's own package; without a context the string
        // falls through to 0.
        if(context != null && color.startsWith("@color/")) {
          String colorName = color.replace("@color/", "");
          Resources resources = context.getResources();
          int id = resources.getIdentifier(colorName, "color", context.getPackageName());
          try {
            return resources.getColor(id);
          } catch (Exception e) {
            KbdLog.e("parse @color/" + color + "failed, error: " + e.getLocalizedMessage());
            return 0xFF000000;
          }
        }
    }
    return 0;
  }
}
