package com.calverex.smart.plugin.tunihealthmanager;

/**
 * Declares no methods yet; it exists only as a type.
 */
public interface ITUNIHealthManagerSpec {
}
