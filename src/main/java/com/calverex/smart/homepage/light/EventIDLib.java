/*
 * Declares an empty final class EventIDLib, holding no fields or methods.
 */
package com.calverex.smart.homepage.light;

public final class EventIDLib {
}
