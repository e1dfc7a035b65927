package com.calverex.smart.api.service;

import android.content.Context;

/**
 * Base of the app's services. MicroServiceManager creates one instance per service, gives it the
 * application (mBase), calls onCreate once after creating it and onDestroy when the service is released.
 */
public abstract class MicroService {
    /** The application, set by MicroServiceManager before onCreate. */
    protected Context mBase;

    public void onCreate() {
    }

    public void onDestroy() {
    }
}
