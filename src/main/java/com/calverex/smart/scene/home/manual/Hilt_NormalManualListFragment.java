/*
 * Gives the normal manual list fragment dependency injection from the fragment component. The
 * first attach wraps the host context, and that wrapper is shared by getContext. A flag makes sure
 * members are injected only once, even though both onAttach overloads request it. A lazily
 * created, lock-guarded component manager supplies the component, which also backs the view model
 * factory and a wrapped layout inflater.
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

public abstract class Hilt_NormalManualListFragment extends Fragment implements GeneratedComponentManagerHolder {

    private ContextWrapper componentContext;

    private boolean injected;

    private volatile FragmentComponentManager componentManager;

    private final Object componentLock;

    Hilt_NormalManualListFragment() {
        componentLock = new Object();
        injected = false;
    }

    private void initializeContext() {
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
        // Wraps the default factory so view models requested from this fragment can be supplied by
        // the injection component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager componentManager() {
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

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater ret = super.onGetLayoutInflater(savedInstanceState);
        // The inflater's context is wrapped too, so views created through it can resolve
        // dependencies from this fragment's component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(ret, this));
    }

    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((NormalManualListFragment_GeneratedInjector) generatedComponent())
                    .injectNormalManualListFragment(UnsafeCasts.unsafeCast(this));
        }
    }

    @CallSuper
    @Override
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // If the fragment is attached again to another activity, the stored wrapper still points
        // at the first one. This check fails with the message below whenever the stored wrapper's
        // activity differs from the new host.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeContext();
        injectIfNeeded();
    }
}
