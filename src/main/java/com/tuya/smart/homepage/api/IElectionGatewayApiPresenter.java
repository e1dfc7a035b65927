/*
 * Empty interface; it declares no methods for implementers to provide.
 */
package com.tuya.smart.homepage.api;

public interface IElectionGatewayApiPresenter {
}
