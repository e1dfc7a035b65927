/*
 * Gives the manual list fragment dependency injection. On attach, it wraps the host context in a
 * component-aware wrapper and injects the fragment's members once through the fragment component.
 * getContext hands out that same wrapper. The layout inflater gets a similar wrapper, so inflated
 * views can reach the component. The component manager is built lazily on first use and then
 * reused. Both onAttach overloads run the same context-then-inject steps.
 */
package com.calverex.smart.scene.home.manual;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ManualListFragment extends Fragment implements GeneratedComponentManagerHolder {

    /**
     * Created on first attach and kept afterwards; onAttach(Activity) compares its activity
     * against any later host.
     */
    private ContextWrapper componentContext;

    private boolean injected;

    /**
     * Volatile so the unlocked read in componentManager sees a fully built manager without taking
     * the lock.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock;

    Hilt_ManualListFragment() {
        componentLock = new Object();
        injected = false;
    }

    private void initializeContext() {
        // Only the first call builds the wrapper, so every later getContext returns the same
        // object.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Without a base context (before attach or after detach), null is returned instead of
        // wrapping a null base or handing out the wrapper of an old activity.
        if (super.getContext() == null) {
            return null;
        }
        initializeContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the outer read skips the lock once the manager exists, and the
        // inner check stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater ret = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(ret, this));
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // Set before injecting, so onAttach(Context) and onAttach(Activity), which both call
            // this, inject at most once per instance.
            injected = true;
            ((ManualListFragment_GeneratedInjector) generatedComponent())
                    .injectManualListFragment(UnsafeCasts.unsafeCast(this));
        }
    }

    @CallSuper
    @Override
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeContext();
        injectIfNeeded();
    }
}
