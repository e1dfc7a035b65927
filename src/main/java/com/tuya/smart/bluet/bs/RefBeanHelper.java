package com.tuya.smart.bluet.bs;

/**
 * Holds only the load listener type.
 */
public class RefBeanHelper {
    /* Bluetooth bean load listener */
    public interface LoadListener{
    }
}
