// Stand-in for the maker's async library (no registry serves it): work that returns one value.
package com.calverex.smart.asynclib.rx.functions;

public abstract class Call<T> {

    protected abstract T call();

    /** Runs the call for an Async in another package (call is protected). */
    public final T invoke() {
        return call();
    }
}
