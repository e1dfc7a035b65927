/*
 * Declares a public class with no fields, methods or constructors beyond the default.
 */
package com.calverex.smart.activitypush.push;

public class ConstantStrings {
}
