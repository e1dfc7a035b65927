/*
 * Computes exercise figures (calories, speed, mileage, scaled values) and packs exercise data into
 * fixed-width lowercase hex strings. buildPublicData and buildExerciseRecord read a
 * SportLocationEvent, turn each field into an int, and append it through toHexByte, toHexShort or
 * toHexInt. buildExerciseRecord also reads the static heart-rate fields held by SportDpsParse, so
 * it uses whatever values they hold at call time. toHexTimestamp formats times with
 * formatTimestamp and re-encodes them as six one-byte fields. getSchemaCode finds a device's
 * schema through the data manager returned by the plugin service.
 */
package com.calverex.smart.messagepush.utils;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.messagepush.api.bean.SportLocationEvent;
import com.calverex.smart.messagepush.impl.ExerciseType;
import com.calverex.smart.messagepush.sport.SportDpsParse;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class SportUtils {

    /**
     * Returns 0 for zero steps; otherwise step * distance / 800 * 4.5 * weight / 1800, truncated.
     * step * distance is multiplied as ints before the floating division. Example: step 1000,
     * distance 800, weight 60 gives 800000 / 800 = 1000, then * 4.5 = 4500, * 60 = 270000, / 1800
     * = 150.
     */
    public static int calculateCalories(int step, int distance, float weight) {

        if (step == 0) {
            return 0;
        } else {
            return Double.valueOf(step * distance / 800.0F * 4.5 * weight / 1800.0).intValue();
        }
    }

    /**
     * Returns null when no IThingHomePlugin service is registered, so callers must check before
     * use.
     */
    public static IThingHomeDataManager getDataManager() {
        IThingHomePlugin microService = PluginManager.service(IThingHomePlugin.class);
        if (microService == null) {
            return null;
        } else {
            return microService.getDataInstance();
        }
    }

    /**
     * Returns the code of the first schema entry whose id equals schemaId. Returns null when there
     * is no data manager, the device is unknown, the product has no schema info, or no id matches.
     */
    public static String getSchemaCode(String devId, String schemaId) {
        if (getDataManager() == null) {
            L.w("MessagePush_TAG", "getDataInstance is null");
            return null;
        }
        DeviceBean deviceBean = getDataManager().getDeviceBean(devId);

        if (deviceBean != null) {
            ProductBean.SchemaInfo schemaInfo = deviceBean.getProductBean().getSchemaInfo();
            if (schemaInfo == null) {
                L.w("MessagePush_TAG", "schemaInfo is null");
                return null;
            }
            Map<String, SchemaBean> schemaBeanMap = schemaInfo.getSchemaMap();
            for (Map.Entry<String, SchemaBean> entry : schemaBeanMap.entrySet()) {
                SchemaBean schemaBean = entry.getValue();
                if (schemaBean.id.equals(schemaId)) {
                    return schemaBean.code;
                }
            }
        }
        return null;
    }

    public static String buildPublicData(SportLocationEvent locationBean) {
        // locationTime is in milliseconds; dividing the long first gives whole seconds, so 90500
        // ms becomes 90, written as "0000005a".
        int time = Long.valueOf(locationBean.locationTime / 1000).intValue();
        int step = Double.valueOf(locationBean.step).intValue();
        int dis = Double.valueOf(locationBean.mileage * 1000).intValue();

        int cal = Double.valueOf(locationBean.calorie).intValue();

        // Rate and pace keep two decimals by scaling by 100 and truncating, so 5.678 becomes 567.
        int rate = Double.valueOf(locationBean.rate * 100).intValue();
        int speed = Double.valueOf(locationBean.pace * 100).intValue();

        // The layout is four 8-digit ints (seconds, steps, distance, calories * 1000) followed by
        // two 4-digit shorts (pace, rate), 40 hex chars in all. The widths are minimums, so a pace
        // or rate above 0xffff makes the string longer.
        StringBuilder stringBuilder = new StringBuilder();
        // 1 time data
        stringBuilder.append(toHexInt(time));

        // 2 step data
        stringBuilder.append(toHexInt(step));

        // 3 distance data
        stringBuilder.append(toHexInt(dis));

        // 4 calorie data
        stringBuilder.append(toHexInt(cal * 1000));

        // 5 speed data
        stringBuilder.append(toHexShort(speed));

        // 6 HeartRate data
        stringBuilder.append(toHexShort(rate));

        L.i("MessagePush_TAG", "publicDpData:" + stringBuilder);
        return stringBuilder.toString();
    }

    /**
     * Returns null for a null event, an empty exerciseType, or a type that ExerciseType cannot
     * map. Otherwise it returns 92 hex chars: type (1 byte), start time (6), elapsed seconds (4),
     * distance (4), calories * 1000 (4), steps (4), average, max and min heart rate (1 each), a
     * literal 01 byte, end time (6) and 13 zero bytes.
     */
    public static String buildExerciseRecord(SportLocationEvent locationBean, long currentTime) {
        if (locationBean == null) {
            return null;
        }
        if (TextUtils.isEmpty(locationBean.exerciseType)) {
            L.e("MessagePush_TAG", "exerciseType is null");
            return null;
        }
        ExerciseType exerciseType = ExerciseType.getTypeByForPanel(locationBean.exerciseType);
        if (exerciseType == null) {
            L.e("MessagePush_TAG", "not support exerciseType:" + locationBean.exerciseType);
            return null;
        }

        String type = toHexByte(exerciseType.getType());

        String startTime = toHexTimestamp(locationBean.startTime);
        // Here locationTime is cast to int before the division by 1000, unlike buildPublicData,
        // which divides the long first.
        String elapsedTime = toHexInt(((int) locationBean.locationTime) / 1000);
        String distance = toHexInt((int) (locationBean.mileage * 1000));
        String calorie = toHexInt(locationBean.calorie * 1000);
        String stepCount = toHexInt(locationBean.step);
        String heartRateAverage = toHexByte(SportDpsParse.heartRateAverage);
        String heartRateMax = toHexByte(SportDpsParse.heartRateMax);
        String heartRateMin = toHexByte(SportDpsParse.heartRateMin);
        // The end time is the caller-supplied currentTime, not a field of the event.
        String endTime = toHexTimestamp(currentTime);
        String padding = "00000000000000000000000000";
        StringBuilder exerciseRecordRaw = new StringBuilder();
        exerciseRecordRaw.append(type).append(startTime).
                append(elapsedTime).append(distance).append(calorie).append(stepCount).
                append(heartRateAverage).append(heartRateMax).append(heartRateMin).
                append("01");
        exerciseRecordRaw.append(endTime);//exercise end time
        exerciseRecordRaw.append(padding);
        L.i("MessagePush_TAG", "exercise_record_raw: " + exerciseRecordRaw);

        return exerciseRecordRaw.toString();
    }

    /**
     * Divides by 1000 and caps the result at 500.0; below the cap it rounds half-up to 3 places.
     * Example: 123456 gives 123.456, and 600000 gives 500.0.
     */
    public static double convertMileage(int mileage) {
        double mileageTmp = (double) mileage / 1000;
        if (mileageTmp > 500.0) {
            mileageTmp = 500.0;
        } else {
            mileageTmp = new BigDecimal(mileageTmp).setScale(3, RoundingMode.HALF_UP).doubleValue();
        }
        return mileageTmp;
    }

    /**
     * Returns 0 when mileage is 0. Otherwise computes mileage / locationTime * 3600, capped at
     * 300.0 and rounded to 2 places. Example: 1000 over 360000 gives 10.0. A zero locationTime
     * yields Infinity, which the cap turns into 300.0.
     */
    public static double calculateSpeed(int mileage, long locationTime) {

        if (mileage == 0) {
            return 0;
        }
        double mileageTmp = (double) mileage / locationTime * 3600;

        if (mileageTmp > 300.0) {
            mileageTmp = 300.0;
        } else {
            mileageTmp = new BigDecimal(mileageTmp).setScale(2, RoundingMode.HALF_UP).doubleValue();
        }
        return mileageTmp;
    }

    /**
     * Calories = met * weight * 1.05 * hours, floored, with a weight of 0 replaced by 55. Example:
     * met 8, weight 60, locationTime 1800000 ms (0.5 h) gives 8 * 60 * 1.05 * 0.5 = 252.
     */
    public static int estimateCaloriesByWeight(double met, float weight, long locationTime) {
        if (met == 0f || locationTime == 0) {
            return 0;
        }
        if (weight == 0f) {
            weight = 55.0f;
        }
        BigDecimal bigDecimal = new BigDecimal(met * weight * 1.05 * (locationTime / 1000.0 / 60 / 60));
        bigDecimal = bigDecimal.setScale(0, RoundingMode.FLOOR);
        return bigDecimal.toBigInteger().intValue();
    }

    /**
     * Always yields 12 digits (two each for year, month, day, hour, minute, second) in the
     * device's default time zone. A new formatter is built on each call.
     */
    public static String formatTimestamp(long timestamp) {
        return new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Integer division truncates: 50 of 100 gives 150, and 1 of 7 gives 42. A nonzero value with
     * maxValue 0 throws ArithmeticException.
     */
    public static int scaleTo300(int value, int maxValue) {
        if (value == 0) {
            return 0;
        }
        return value * 300 / maxValue;
    }

    /**
     * Computes value * maxValue / 300, rounded half-up, which maps a 0–300 value back to a
     * 0–maxValue range. Example: 150 with max 100 gives 50, and 151 gives 50.33, which rounds to
     * 50. Going through String.valueOf rounds the float's decimal form, not its binary value.
     */
    public static int scaleTo300Rounded(int value, int maxValue) {
        if (value == 0 || maxValue == 0) {
            return 0;
        }
        BigDecimal bd = new BigDecimal(String.valueOf((float) value * maxValue / 300));
        bd = bd.setScale(0, RoundingMode.HALF_UP);
        return bd.toBigInteger().intValue();
    }

    /**
     * Re-encodes each two-digit date field as one hex byte, so a minute of 45 becomes "2d". If the
     * formatted string is shorter than 12 chars, the result is twelve zeros.
     */
    private static String toHexTimestamp(long timestamp) {
        String stampTime = formatTimestamp(timestamp);
        L.i("MessagePush_TAG", "getStampTime:" + stampTime);
        StringBuilder endTimeSb = new StringBuilder();
        if (stampTime.length() < 12) {
            return "000000000000";
        }
        int year = Integer.parseInt(stampTime.substring(0, 2));
        int month = Integer.parseInt(stampTime.substring(2, 4));
        int day = Integer.parseInt(stampTime.substring(4, 6));
        int hour = Integer.parseInt(stampTime.substring(6, 8));
        int minute = Integer.parseInt(stampTime.substring(8, 10));
        int second = Integer.parseInt(stampTime.substring(10, 12));
        if (second > 60) {
            second = 59;
        }
        endTimeSb.append(toHexByte(year));
        endTimeSb.append(toHexByte(month));
        endTimeSb.append(toHexByte(day));
        endTimeSb.append(toHexByte(hour));
        endTimeSb.append(toHexByte(minute));
        endTimeSb.append(toHexByte(second));
        return endTimeSb.toString();
    }

    /**
     * %x on an int prints its unsigned two's-complement form, so -1 becomes "ffffffff" even here.
     * The width is a minimum, not a limit.
     */
    public static String toHexByte(int value) {
        return String.format("%02x", value);
    }

    public static String toHexShort(int value) {
        return String.format("%04x", value);
    }

    public static String toHexInt(int value) {
        return String.format("%08x", value);
    }
}
