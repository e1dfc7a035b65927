/*
 * Declares an empty interface with no methods.
 */
package com.tuya.smart.uispecs.component;

public  interface IScrollManager {
}
