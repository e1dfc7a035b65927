package com.calverex.smart.plugin.tuniforegroundvideomanager;

/**
 * ITUNIForegroundVideoManagerSpec
 *
 */
public interface ITUNIForegroundVideoManagerSpec {
}
