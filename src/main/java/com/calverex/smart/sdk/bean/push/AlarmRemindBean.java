package com.calverex.smart.sdk.bean.push;

/**
 * A push type's no-repeat reminder durations as the cloud answers them; no caller reads a field of
 * it yet, so it holds none.
 */
public class AlarmRemindBean {
}
