/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.calverex.smart.plugin.tunihomedatamanager.data;

public class PlayerState {
}
