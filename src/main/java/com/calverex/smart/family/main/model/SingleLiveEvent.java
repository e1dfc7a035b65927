/*
 * LiveData for one-off events: setValue raises a pending flag, and each observer registered
 * through observe is wrapped so it forwards a value only by clearing that flag. With several
 * observers, only the first wrapper to run gets a given value, and an observer that attaches after
 * delivery gets nothing until the next setValue.
 */
package com.calverex.smart.family.main.model;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {
    private final AtomicBoolean pending = new AtomicBoolean(false);

    /**
     * 监听数据变化，每次设置的值只分发一次
     */
    @MainThread
    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        hasActiveObservers();
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                // compareAndSet makes taking the value and clearing the flag one step, so a value
                // is forwarded at most once.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        pending.set(true);
        super.setValue(t);
    }

}
