package com.tuya.smart.rnplugin.exceptionsmanager;

/**
 * Empty interface that ExceptionsManager implements; it declares no methods.
 */
public interface IExceptionsManagerSpec {

}
