/*
 * Base class for plugins bound to a TUNIContext. It supplies null-safe access to the context's
 * Activity and Context, and empty defaults for the activity and container callbacks.
 */
package com.calverex.android.universal.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public abstract class ThingBaseUniPlugin implements ITUNIActivityCallback {

    protected TUNIContext context;

    public ThingBaseUniPlugin(TUNIContext context) {
        this.context = context;
    }

    /**
     * clearContext empties the shared TUNIContext itself, so any other holder of that object also
     * loses its Context. After this call getActivity and getContext return null, and a second call
     * does nothing.
     */
    public void destroy(){
        if (context != null){
            context.clearContext();
            context = null;
        }
    }
    protected Activity getActivity(){
        return context != null ? context.getActivity():null;
    }

    protected Context getContext(){
        return context != null ? context.getContext():null;
    }

    protected TUNIContext getUniContext(){
        return context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onContainerDestroy() {

    }

    @Override
    public void onContainerPause() {

    }

    @Override
    public void onContainerResume() {

    }

}
