/*
 * Declares an empty public class Constant with no fields or methods.
 */
package com.calverex.smart.homepage.light;

public class Constant {
}
