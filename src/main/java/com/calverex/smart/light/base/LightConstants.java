/*
 * Declares an empty constants holder with no fields or methods.
 */
package com.calverex.smart.light.base;

public class LightConstants {
}
