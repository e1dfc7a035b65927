/*
 * Empty interface in the presenter package; it declares no methods to implement.
 */
package com.tuya.smart.homepage.presenter;

public interface IRoomFilter {

}
