/*
 * A TUNIContext that pairs an Android Context with a target object. The Context is kept inside a
 * MutableContextWrapper, so later setContext calls swap only the wrapper's base. getActivity
 * unwraps that wrapper to find an Activity. Equality and hashing depend only on the target, so two
 * instances of the same class with equal targets but different Contexts compare equal.
 */
package com.zenlanex.smart.gzlminiapp.core.channel;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;

import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;

import java.util.Objects;

/**
 * 存储Context及其对应对象（如MiniApp）的上下文
 */
public class BaseMiniContext<T> extends TUNIContext {

    protected final T target;

    public BaseMiniContext(Context context, T target, TUNIChannelType thingRequestFrom) {
        super(context, thingRequestFrom);
        this.target = target;
    }

    @Override
    public Activity getActivity() {
        // Returns the Context itself when it is an Activity, or the wrapper's base when that base
        // is an Activity. Any other Context, including a wrapper around a non-Activity, yields
        // null.
        if (getContext() == null) {
            return null;
        } else if (getContext() instanceof Activity) {
            return (Activity) getContext();
        } else if ((getContext() instanceof MutableContextWrapper)) {
            Context baseContext = ((MutableContextWrapper) getContext()).getBaseContext();
            return baseContext instanceof Activity ? (Activity) baseContext : null;
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means a subclass instance never equals a base-class instance, even
        // when both hold the same target.
        if (o == null || getClass() != o.getClass()) return false;
        BaseMiniContext<?> that = (BaseMiniContext<?>) o;
        return Objects.equals(target, that.target);
    }

    @Override
    public int hashCode() {
        return target != null ? target.hashCode() : 0;
    }

    @Override
    public void setContext(Context context) {
        //使用MutableContextWrapper包装context，之后只替换其baseContext
        if (getContext() instanceof MutableContextWrapper) {
            ((MutableContextWrapper) getContext()).setBaseContext(context);
        } else {
            // The first call wraps the given Context. Later calls keep the same wrapper object, so
            // any holder of that wrapper sees the new base.
            super.setContext(new MutableContextWrapper(context));
        }
    }

    public T getTarget() {
        return target;
    }
}
