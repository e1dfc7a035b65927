/*
 * Generic base type with no members; IDevListItemPartialUpdater extends it.
 */
package com.tuya.smart.homepage.device.list.base.delegate.rule;

public interface IPartialUpdater<T> {
}
