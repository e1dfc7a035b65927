package com.tuya.sdk.bluetooth;

/** A device reply that hands its content on as a bean. */
public interface DataExchanger<T> {

    T exchange();
}
