/*
 * Generic interface with no members; T appears in no signature.
 */
package com.tuya.smart.widget.api;

public interface IUIConfig<T> {
}
