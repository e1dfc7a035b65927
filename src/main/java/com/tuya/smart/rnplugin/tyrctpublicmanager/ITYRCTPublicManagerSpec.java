/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.tuya.smart.rnplugin.tyrctpublicmanager;

public interface ITYRCTPublicManagerSpec {
}
