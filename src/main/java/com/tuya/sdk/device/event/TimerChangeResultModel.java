/*
 * Empty class with no fields or methods, passed to TimerChangeEvent.onEvent.
 */
package com.tuya.sdk.device.event;

public class TimerChangeResultModel {

}
