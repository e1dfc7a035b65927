/*
 * An empty interface that declares no methods for implementers to supply.
 */
package com.tuya.smart.fcmpush.listener;

public interface IPushListener {
}
