package com.calverex.smart.outdoor.bean.resp;

/**
 * The value-added services answer of the outdoor device, handed whole to the fetch callback.
 */
public class ODValueAddedServicesModel {
}
