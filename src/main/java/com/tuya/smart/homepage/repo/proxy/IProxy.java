/*
 * Minimal holder contract: getValue returns a value of type T.
 */
package com.tuya.smart.homepage.repo.proxy;

public interface IProxy<T> {
    T getValue();
}
