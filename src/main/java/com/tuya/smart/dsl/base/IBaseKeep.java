/*
 * Declares an empty marker interface with no methods; the channel and bridge interfaces extend it.
 */
package com.tuya.smart.dsl.base;

public interface IBaseKeep {
}
