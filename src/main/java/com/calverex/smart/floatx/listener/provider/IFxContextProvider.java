/*
 * Empty interface with no methods; implementing it requires nothing.
 */
package com.calverex.smart.floatx.listener.provider;

public interface IFxContextProvider {
}
