package com.calverex.smart.jsbridge.base;

public interface LifecycleEventListener {

    /**
     * Called when the host activity resumes.
     */
    void onHostResume();

    /**
     * Called when host activity is paused.
     */
    void onHostPause();

    /**
     * Called when host activity is destroyed.
     */
    void onHostDestroy();

    /**
     * Called when the host activity stops.
     */
    void onHostStop();
}
