/*
 * Creates BaseViewModel subclasses scoped to an activity through a single process-wide factory.
 * The factory calls each model's public constructor that takes an Application.
 */
package com.calverex.smart.family.utils;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.family.main.model.BaseViewModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ViewModeFactoryUtil {

    public static <T extends BaseViewModel> T getViewModel(FragmentActivity activity, Class<T> tClass) {

        // The factory always receives MicroContext's application, whatever the activity's own
        // context is.
        return ViewModelProviders.of(activity, ViewModelFactory.getInstance(MicroContext.getApplication())).get(tClass);
    }

    public static class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        @SuppressLint("StaticFieldLeak")
        private static volatile ViewModelFactory INSTANCE;

        private final Application application;

        /**
         * Uses double-checked locking on a volatile field, so only one factory is built. The first
         * Application passed in is kept, and later arguments are ignored.
         */
        public static ViewModelFactory getInstance(Application application) {

            if (INSTANCE == null) {
                synchronized (ViewModelFactory.class) {
                    if (INSTANCE == null) {
                        INSTANCE = new ViewModelFactory(application);
                    }
                }
            }
            return INSTANCE;
        }

        private ViewModelFactory(Application application) {
            this.application = application;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {

            try {
                // getConstructor finds only public constructors, so a ViewModel without a public
                // (Application) constructor fails here. All four reflection errors are rethrown as
                // the same IllegalArgumentException.
                Constructor<T> constructor = modelClass.getConstructor(Application.class);
                return constructor.newInstance(application);
            } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
                throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
            }
        }


    }
}
