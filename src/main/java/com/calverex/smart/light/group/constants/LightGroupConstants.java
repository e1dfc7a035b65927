/*
 * An empty class with no fields or methods.
 */
package com.calverex.smart.light.group.constants;

public class LightGroupConstants {
}
