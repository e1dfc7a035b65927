/*
 * Declares a public class with no fields, constants or methods.
 */
package com.calverex.smart.device.sharedevice.sdk.utils;

public class Constant {
}
