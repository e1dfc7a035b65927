/*
 * Declares an empty utility class with no fields or methods.
 */
package com.calverex.smart.light.discover.utils;

public class ConfigUtils {
}
