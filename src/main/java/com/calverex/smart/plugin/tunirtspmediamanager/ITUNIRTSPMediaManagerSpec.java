/*
 * Declares an empty interface that TUNIRTSPMediaManager implements; it adds no methods.
 */
package com.calverex.smart.plugin.tunirtspmediamanager;

public interface ITUNIRTSPMediaManagerSpec{
}
