/*
 * Base class for SceneManualCarAppService that wires Hilt field injection into a CarAppService.
 * onCreate calls injectIfNecessary before super.onCreate. That method gets the service component
 * through a lazily built ServiceComponentManager and passes this instance to the generated
 * injector. The manager is created at most once, using double-checked locking on a private lock.
 * The injected flag stops later calls from injecting again.
 */
package com.calverex.smart.scene.auto.car;

import androidx.annotation.CallSuper;
import androidx.car.app.CarAppService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SceneManualCarAppService extends CarAppService implements GeneratedComponentManagerHolder {
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_SceneManualCarAppService() {}

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ServiceComponentManager componentManager() {
        if(componentManager == null) {
            synchronized (componentManagerLock) {
                if(componentManager == null) { componentManager = createComponentManager(); }
            }
        }
        return componentManager;
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    protected void injectIfNecessary() {
        if(!injected) {
            injected = true;
            ((SceneManualCarAppService_GeneratedInjector)generatedComponent()).injectService(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    public void onCreate() {
        // Injection comes first, so the injected fields are already set by the time super.onCreate
        // runs.
        injectIfNecessary();
        super.onCreate();
    }
}
