/*
 * Empty class with no fields or methods; nothing here runs.
 */
package com.calverex.smart.device.sharedevice.sdk;

public class ThingShareBizKit {
}
