/*
 * Declares the method that the singleton component implements, through which hiltInternalInject in
 * Hilt_SmartApplication injects the application.
 */
package com.smart.app;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated Hilt entry point for injecting SmartApplication.
 */
@OriginatingElement(topLevelClass = SmartApplication.class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface SmartApplication_GeneratedInjector {
    /**
     * Called once, from hiltInternalInject, which runs from onCreate.
     */
    void injectSmartApplication(SmartApplication smartApplication);
}
