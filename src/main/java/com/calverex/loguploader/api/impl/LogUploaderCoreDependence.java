/*
 * Process-wide holder for two dependencies, an AppUtilsInterface and a MicroContextInterface, that
 * other code reads back through the getters. getInstance creates the single instance lazily with
 * double-checked locking, and the volatile field makes the constructed object visible to other
 * threads. Both getters return null until the matching setter has run, so setup must call the
 * setters before any consumer reads them.
 */
package com.calverex.loguploader.api.impl;

import androidx.annotation.Keep;

import com.calverex.loguploader.api.LogUploaderCoreDependenceInterface;

@Keep
public class LogUploaderCoreDependence implements LogUploaderCoreDependenceInterface {
    private AppUtilsInterface appUtilsInterface;

    private MicroContextInterface microContextInterface;

    private static volatile LogUploaderCoreDependence instance = null;

    public static LogUploaderCoreDependence getInstance() {
        if (instance == null) {
            synchronized (LogUploaderCoreDependence.class) {
                // This second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {
                    instance = new LogUploaderCoreDependence();
                }
            }
        }
        return instance;
    }

    @Override
    public AppUtilsInterface getAppUtilsInterface() {
        return appUtilsInterface;
    }

    @Override
    public MicroContextInterface getMicroContextInterface() {
        return microContextInterface;
    }

    @Override
    public void setAppUtilsInterface(AppUtilsInterface appUtilsInterface) {
        this.appUtilsInterface = appUtilsInterface;
    }

    @Override
    public void setMicroContextInterface(MicroContextInterface microContextInterface) {
        this.microContextInterface = microContextInterface;
    }
}
