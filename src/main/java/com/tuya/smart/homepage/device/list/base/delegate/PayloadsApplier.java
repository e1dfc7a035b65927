/*
 * Generic marker interface with an unbounded type parameter; declares no members.
 */
package com.tuya.smart.homepage.device.list.base.delegate;

public interface PayloadsApplier<T> {
}
