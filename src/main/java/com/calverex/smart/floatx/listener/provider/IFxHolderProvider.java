/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.calverex.smart.floatx.listener.provider;

public interface IFxHolderProvider {
}
