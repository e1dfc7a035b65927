/*
 * Declares an empty utility class with no fields or methods.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.utils;

public class SystemUtil {
}
