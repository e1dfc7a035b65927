/*
 * Declares one operation that reports an event for a product id.
 */
package com.tuya.smart.activator.device.list.search.interactors;

public interface EventReportProtocol {
    void reportEvent(String productId);
}
