/*
 * Declares no methods or constants, so implementing it adds no obligations.
 */
package com.calverex.smart.plugin.tuniimagegenerationmanager;

public interface ITUNIImageGenerationManagerEvent {
}
