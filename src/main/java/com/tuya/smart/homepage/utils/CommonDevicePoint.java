/*
 * Empty interface in the utils package; it declares no constants or methods.
 */
package com.tuya.smart.homepage.utils;

public interface CommonDevicePoint {
}
