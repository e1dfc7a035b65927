// Stand-in for the maker's async library (no registry serves it): work that returns no value.
package com.calverex.smart.asynclib.rx.functions;

public abstract class Action<T> {
    public abstract void run();
}
