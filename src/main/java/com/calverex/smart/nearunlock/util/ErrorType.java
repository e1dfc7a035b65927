/*
 * Declares an empty class with no fields or methods.
 */
package com.calverex.smart.nearunlock.util;

public class ErrorType {
}
