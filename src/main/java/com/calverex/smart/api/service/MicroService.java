package com.calverex.smart.api.service;

/**
 * Base of the app's services. MicroServiceManager creates one instance per service, calls
 * onCreate once after creating it and onDestroy when the service is released.
 */
public abstract class MicroService {

    public void onCreate() {
    }

    public void onDestroy() {
    }
}
