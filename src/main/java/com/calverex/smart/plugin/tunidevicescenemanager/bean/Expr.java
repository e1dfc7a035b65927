/*
 * Groups eleven required string fields for a scene expression: city and region, time zone, start
 * and end, the interval and the day, month and repeat settings. Even the interval and loop values
 * are held as strings.
 */
package com.calverex.smart.plugin.tunidevicescenemanager.bean;

import androidx.annotation.NonNull;

public class Expr {
    @NonNull public String cityId;
    @NonNull public String cityName;
    @NonNull public String start;
    @NonNull public String timeInterval;
    @NonNull public String loops;
    @NonNull public String dayLoops;
    @NonNull public String monthLoops;
    @NonNull public String end;
    @NonNull public String regionCode;
    @NonNull public String timeZoneId;
    @NonNull public String repeatType;
}
