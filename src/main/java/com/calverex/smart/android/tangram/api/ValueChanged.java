/*
 * Base for config change listeners. callChanged converts the raw ConfigValue snapshots into T
 * using the type captured by typeGetter, wraps them in a ValueChangeEvent and invokes onChanged.
 * It moves to the main thread when the subclass asks for that.
 */
package com.calverex.smart.android.tangram.api;

import com.calverex.smart.android.tangram.api.ValueChangeEvent;

import android.os.Looper;

import androidx.annotation.Keep;

import com.calverex.smart.android.tangram.model.ChangeType;
import com.calverex.smart.android.tangram.model.ConfigValue;
import com.calverex.smart.android.tangram.reflect.TypeGetter;
import com.calverex.smart.android.tangram.reflect.ValueConvert;
import com.calverex.smart.api.MicroContext;

@Keep
public abstract class ValueChanged<T> {

    public T defaultValue;
    public TypeGetter typeGetter = new TypeGetter(ValueChanged.class, this.getClass());;

    public abstract void onChanged(ValueChangeEvent<T> event);

    /**
     * Override to return true when onChanged must run on the UI thread; false keeps delivery on
     * the calling thread.
     */
    public boolean callBackOnUiThread() {
        return false;
    }

    private boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public final void callChanged(ConfigValue newConfig, ConfigValue oldConfig, ChangeType type) {
        T newValue = ValueConvert.convert(newConfig, typeGetter.getGenericType(), defaultValue);
        T oldValue = ValueConvert.convert(oldConfig, typeGetter.getGenericType(), null);
        final ValueChangeEvent<T> valueChangeEvent = new ValueChangeEvent<>(newValue, oldValue, type);

        // Posts only when needed: if the call already runs on the main looper, the callback runs
        // synchronously with no queue delay.
        if (callBackOnUiThread() && !this.isOnMainThread()) {
            MicroContext.getMainThreadExecutor().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ValueChanged.this.onChanged(valueChangeEvent);
                }
            });
            // Returning here stops onChanged from also running synchronously on the current
            // thread.
            return;
        }
        this.onChanged(valueChangeEvent);
    }
}
