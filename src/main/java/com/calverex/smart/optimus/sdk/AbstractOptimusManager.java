package com.calverex.smart.optimus.sdk;

import android.content.Context;

/**
 * An SDK manager that ThingOptimusSdk hands out: set up once with the application, torn down on
 * destroy, named by its identifier and version.
 */
public abstract class AbstractOptimusManager {

    public abstract void init(Context context);

    public abstract void onDestroy();

    public abstract String version();

    public abstract Object identifier();
}
